/*
 * Forwards a dialog button press to MainActivity.onDialogConfirmed with the key fixed at
 * construction, whichever button fired.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

class AccountSwitchDialogListener implements DialogInterface.OnClickListener {
	final MainActivity a;
	final String key;
	AccountSwitchDialogListener(MainActivity a, String key) {
		this.a = a;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		a.onDialogConfirmed(key);
	}

}
