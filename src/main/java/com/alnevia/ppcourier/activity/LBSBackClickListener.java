/*
 * Closes the location screen on click without setting a result here.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

class LBSBackClickListener implements View.OnClickListener {
	final LBSActivity a;
	LBSBackClickListener(LBSActivity a) {
		this.a= a;
	}
	@Override
	public void onClick(View v) {
		a.finish();
	}

}
