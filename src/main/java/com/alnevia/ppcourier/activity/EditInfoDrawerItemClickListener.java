/*
 * Reacts to a profile change in the drawer's account header by closing the drawer and opening
 * EditInfoActivity, whatever profile was picked. It always returns true.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.AccountHeader.OnAccountHeaderListener;

class EditInfoDrawerItemClickListener implements OnAccountHeaderListener {
	final MainActivity a;
	EditInfoDrawerItemClickListener(MainActivity a) {
		this.a = a;
	}
	public boolean onProfileChanged(View view, com.mikepenz.materialdrawer.model.interfaces.IProfile d,
			boolean b) {
		a.drawer.closeDrawer();
		Intent editIntet = new Intent(
				a, EditInfoActivity.class);
		a.startActivity(editIntet);
		return true;
	}

}
