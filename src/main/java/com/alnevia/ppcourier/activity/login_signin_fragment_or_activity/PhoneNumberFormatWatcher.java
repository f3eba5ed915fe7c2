/*
 * Text watcher for the phone field of SigninPhoneActivity. On each change it reformats the number
 * when the code field holds "+1" or "+86", using CommonUtils to keep the digits and insert
 * separators. With any other code the text is left as typed, and the cursor is still moved to the
 * end.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnevia.ppcourier.util.CommonUtils;

class PhoneNumberFormatWatcher implements TextWatcher {
	final SigninPhoneActivity activity;

	PhoneNumberFormatWatcher(SigninPhoneActivity activity){
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable editable) {
		
	}
			
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
			
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The watcher is detached first because the setText below fires the text-change callbacks
		// again. It is re-attached at the end.
		activity.phoneEdit.removeTextChangedListener(activity.phoneWatcher);
		if(activity.codeEdit.getText().toString().equals("+1")){
			String str = CommonUtils.extractDigits(s.toString());
			
			String phone=CommonUtils.formatPhoneNumber(str, "+1");
			activity. phoneEdit.setText(phone);
		    		
		}
		else if(activity.codeEdit.getText().toString().equals("+86")){
			String str = CommonUtils.extractDigits(s.toString());

			String phone=CommonUtils.formatPhoneNumber(str, "+86");
			activity. phoneEdit.setText(phone);

		}
		
		activity.phoneEdit.setSelection(activity.phoneEdit.getText().toString().length());
		activity.phoneEdit.addTextChangedListener(activity.phoneWatcher);
	}
}
