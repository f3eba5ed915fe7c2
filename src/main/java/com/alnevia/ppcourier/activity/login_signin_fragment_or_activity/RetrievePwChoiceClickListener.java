/*
 * Item handler for the password-recovery dialog of LoginEmailFragment. Position 0 opens
 * SigninPhoneActivity and position 1 opens SigninEmailActivity, each with the same RETRIEVE_PW
 * intent action.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RetrievePwChoiceClickListener implements AdapterView.OnItemClickListener {
	final LoginEmailFragment fragment;
	final Dialog dialog;
	
	RetrievePwChoiceClickListener(LoginEmailFragment fragment, Dialog dialog){
		this.fragment = fragment;
		this.dialog = dialog;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0){//retrieve pw by phone number
			// The intent is built from the fragment's activity, so the fragment must still be
			// attached when the item is tapped.
			Intent toRetrievePassword = new Intent(fragment.getActivity(), SigninPhoneActivity.class);
			toRetrievePassword.setAction("com.alnevia.ppcourier.RETRIEVE_PW");
			fragment.startActivity(toRetrievePassword);
		}
		if (position == 1){//retrieve pw by email
			Intent toRetrievePassword = new Intent(fragment.getActivity(), SigninEmailActivity.class);
			toRetrievePassword.setAction("com.alnevia.ppcourier.RETRIEVE_PW");
			fragment.startActivity(toRetrievePassword);
		}
		// Dismissal runs for every position; a position other than 0 or 1 just closes the dialog.
		dialog.dismiss();
	}
			
}
