/*
 * Item handler for the country list dialog of SigninPhoneActivity: it copies the tapped country's
 * name and dial code into the form, then closes the dialog.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
	final SigninPhoneActivity activity;
	final Dialog dialog;

	CountryItemClickListener(SigninPhoneActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position indexes both countryNames and countryCodes, so the two arrays must
		// stay aligned entry for entry.
		activity.countryNameText.setText(activity.countryNames[position]);
		activity.codeEdit.setText(activity.countryCodes[position]);
		dialog.dismiss();
	}
			
}
