/*
 * Handles a tap on the drawer's account header selection view by closing the drawer and opening
 * EditInfoActivity. It always returns true to the drawer library.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.AccountHeader.OnAccountHeaderSelectionViewClickListener;

class EditInfoDrawerClickListener implements OnAccountHeaderSelectionViewClickListener {
	final MainActivity a;
	EditInfoDrawerClickListener(MainActivity a) {
		this.a = a;
	}

	public boolean onClick(View arg0,
			com.mikepenz.materialdrawer.model.interfaces.IProfile arg1) {
		a.drawer.closeDrawer();
		Intent editIntet = new Intent(a,
				EditInfoActivity.class);
		a.startActivity(editIntet);
		return true;
	}

}
