/*
 * Finishes the WithdrawActivity reached through the given WithdrawCallback when the confirmation
 * dialog's button is pressed.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

class WithdrawDialogClickListener implements android.content.DialogInterface.OnClickListener {

	final WithdrawCallback adapter;

	WithdrawDialogClickListener(WithdrawCallback adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.activity.finish();
	}

}
