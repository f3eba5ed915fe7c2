package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.b_2;

class EditInfoDrawerItemClickListener implements b_2 {
	final MainActivity a;
	EditInfoDrawerItemClickListener(MainActivity a) {
		this.a = a;
	}
	/**
	 * Calls drawer.b() before opening EditInfoActivity, and reports every item click as handled.
	 */
	public boolean a(View view, com.mikepenz.materialdrawer.d.a.b d,
			boolean b) {
		a.drawer.b();
		Intent editIntet = new Intent(
				a, EditInfoActivity.class);
		a.startActivity(editIntet);
		return true;
	}

}
