/*
 * Opens LoginSlideActivity whenever the drawer's account header reports a profile change, closing
 * the drawer first. The chosen profile and the flag are ignored, and the method always returns
 * true.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.LoginSlideActivity;
import com.mikepenz.materialdrawer.AccountHeader.OnAccountHeaderListener;

class LoginDrawerItemClickListener implements OnAccountHeaderListener {
	final MainActivity a;
	LoginDrawerItemClickListener(MainActivity a) {
		this.a = a;
	}
	public boolean onProfileChanged(View arg0,
			com.mikepenz.materialdrawer.model.interfaces.IProfile arg1,
			boolean arg2) {
		a.drawer.closeDrawer();
		Intent loginIntent = new Intent(a,
				LoginSlideActivity.class);
		a.startActivity(loginIntent);
		return true;
	}

}
