/*
 * Routes drawer item clicks by position for MainActivity, closing the drawer before any action.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.config.UserSession;

class MainDrawerItemListener implements com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener {
	final MainActivity a;
	MainDrawerItemListener(MainActivity a) {
		this.a = a;
	}

	public boolean onItemClick(View arg0, int arg1,
			com.mikepenz.materialdrawer.model.interfaces.IDrawerItem arg2) {
		a.drawer.closeDrawer();
		// Position -1 asks for logout confirmation, and positions 1 to 6 open the user's screens.
		// Any other position, including 0, only closes the drawer, and every position returns
		// true.
		switch (arg1) {
		case -1:
			a.showLogoutDialog();
			break;
		case 1:
			a.startActivity(new Intent(a,
					MyAppliedActivity.class));
			break;
		case 2:
			a.startActivity(new Intent(a,
					MyPublishedActivity.class));
			break;
		case 3:
			a.startActivity(new Intent(a,
					MyWalletActivity.class));
			break;
		case 4:
			Intent scoreIntet = new Intent(a,
					ScoreListActivity.class);
			// The score list is opened for the current session's user id.
			scoreIntet.putExtra("id", UserSession.getUserId());
			a.startActivity(scoreIntet);
			break;
		case 5:
			a.startActivity(new Intent(a,
					NotificationSettingActivity.class));
			break;
		case 6:
			a.startActivity(new Intent(a,
					AppInfoActivity.class));
			break;
		default:
			break;
		}
		return true;
	}

}
