package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.c_2;

class EditInfoDrawerClickListener implements c_2 {
	final MainActivity a;
	EditInfoDrawerClickListener(MainActivity a) {
		this.a = a;
	}

	/**
	 * Calls drawer.b() before opening EditInfoActivity, and reports every click as handled.
	 */
	public boolean a(View arg0,
			com.mikepenz.materialdrawer.d.a.b arg1) {
		a.drawer.b();
		Intent editIntet = new Intent(a,
				EditInfoActivity.class);
		a.startActivity(editIntet);
		return true;
	}

}
