package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.LoginSlideActivity;
import com.mikepenz.materialdrawer.b_2;

class LoginDrawerItemClickListener implements b_2 {
	final MainActivity a;
	LoginDrawerItemClickListener(MainActivity a) {
		this.a = a;
	}
	/**
	 * Calls drawer.b() before opening LoginSlideActivity, and returns true for every item click.
	 */
	public boolean a(View arg0,
			com.mikepenz.materialdrawer.d.a.b arg1,
			boolean arg2) {
		a.drawer.b();
		Intent loginIntent = new Intent(a,
				LoginSlideActivity.class);
		a.startActivity(loginIntent);
		return true;
	}

}
