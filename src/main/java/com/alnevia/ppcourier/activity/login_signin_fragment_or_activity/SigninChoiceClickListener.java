/*
 * Item handler for the sign-up dialog of LoginEmailFragment. Position 0 opens
 * SiginPhoneActivityRev and position 1 opens SiginEmailActivityRev, and the dialog is dismissed
 * whichever is chosen.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SigninChoiceClickListener implements AdapterView.OnItemClickListener {
	final LoginEmailFragment fragment;
	final Dialog dialog;
	
	SigninChoiceClickListener(LoginEmailFragment fragment, Dialog dialog){
		this.fragment = fragment;
		this.dialog = dialog;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the order of the items array in showSigninChoiceDialog, so reordering
		// those strings means changing these checks.
		if (position == 0){//register by phone number
			fragment.startActivity(new Intent(fragment.getActivity(), SiginPhoneActivityRev.class));
		}
		if (position == 1){//register by email
			fragment.startActivity(new Intent(fragment.getActivity(), SiginEmailActivityRev.class));
		}
		dialog.dismiss();
	}
			
}
