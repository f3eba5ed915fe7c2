/*
 * Opens the login screen when the drawer's account header selection view is tapped, closing the
 * drawer first. It ignores the view and profile arguments and always returns true, the same flow
 * as the profile-change login listener.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.LoginSlideActivity;
import com.mikepenz.materialdrawer.AccountHeader.OnAccountHeaderSelectionViewClickListener;

class LoginDrawerClickListener implements OnAccountHeaderSelectionViewClickListener {
	final MainActivity a;
	LoginDrawerClickListener(MainActivity a) {
		this.a = a;
	}
	public boolean onClick(View arg0,
			com.mikepenz.materialdrawer.model.interfaces.IProfile arg1) {
		a.drawer.closeDrawer();
		Intent loginIntent = new Intent(a,
				LoginSlideActivity.class);
		a.startActivity(loginIntent);
		return true;
	}

}
