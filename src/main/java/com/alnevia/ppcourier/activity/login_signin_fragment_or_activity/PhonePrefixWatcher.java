/*
 * Text watcher for the dial-code field of SigninPhoneActivity. It forces the "+digits" form and
 * picks the matching country name from the activity's countryCodes and countryNames arrays. It
 * detaches activity.codeWatcher while rewriting the field, then re-attaches it.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnevia.ppcourier.util.CommonUtils;

class PhonePrefixWatcher implements TextWatcher {
	final SigninPhoneActivity activity;

	PhonePrefixWatcher(SigninPhoneActivity activity){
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
		
		activity.codeEdit.removeTextChangedListener(activity.codeWatcher);
		
		// Clearing the field leaves a lone "+" instead of empty text.
		if(s.toString().equals(""))
			activity.codeEdit.setText("+");
		else{
			// Non-digits are dropped, so typing "86a" or "++86" yields "+86".
			String digits = CommonUtils.extractDigits(s.toString());
			String prefix = "+"+digits;
			activity.codeEdit.setText(prefix);
			// Only codes 0, 1 and 3 are matched. For countryCodes[1], countryNames[2] is kept if
			// it is already showing; any unmatched code shows countryNames[4], so countryNames
			// needs at least five entries.
			if(prefix.equals(activity.countryCodes[0])){
				activity.countryNameText.setText(activity.countryNames[0]);
			} else if(prefix.equals(activity.countryCodes[1])){
				if(!activity.countryNameText.getText().toString().equals(activity.countryNames[2]))
					activity.countryNameText.setText(activity.countryNames[1]);
			} else if(prefix.equals(activity.countryCodes[3])){
				activity.countryNameText.setText(activity.countryNames[3]);
			}else
				activity.countryNameText.setText(activity.countryNames[4]);
		}
	
		activity.codeEdit.requestFocus();
		// setText resets the cursor, so it is moved back to the end of the rewritten code.
		activity.codeEdit.setSelection(activity.codeEdit.getText().toString().length());
		activity.codeEdit.addTextChangedListener(activity.codeWatcher);
		
	}
}
