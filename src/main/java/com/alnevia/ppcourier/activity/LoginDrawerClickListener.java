package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.LoginSlideActivity;
import com.mikepenz.materialdrawer.c_2;

class LoginDrawerClickListener implements c_2 {
	final MainActivity a;
	LoginDrawerClickListener(MainActivity a) {
		this.a = a;
	}
	/**
	 * Calls drawer.b() before opening LoginSlideActivity, and returns true for every click.
	 */
	public boolean a(View arg0,
			com.mikepenz.materialdrawer.d.a.b arg1) {
		a.drawer.b();
		Intent loginIntent = new Intent(a,
				LoginSlideActivity.class);
		a.startActivity(loginIntent);
		return true;
	}

}
