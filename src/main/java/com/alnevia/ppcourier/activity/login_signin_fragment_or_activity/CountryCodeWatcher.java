/*
 * Keeps the phone login fragment's country-code field in a "+" plus digits form as the user types.
 * It also picks the matching label from the fragment's parallel countryCodes and countryNames
 * arrays. Each change detaches the fragment's codeWatcher, rewrites the text, moves the cursor to
 * the end and reattaches the watcher.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.text.Editable;
import android.text.TextWatcher;

/** 手机登录界面 输入国家代码 监听 */
class CountryCodeWatcher implements TextWatcher {

    final LoginPhoneFragment fragment;

    CountryCodeWatcher(LoginPhoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setText below fires the field's text watchers, so the watcher is detached first and
        // added back at the end to keep the rewrite from re-entering this method.
        fragment.countryCodeEdit.removeTextChangedListener(fragment.codeWatcher);
        if (s.toString().equals("")) {
            // An emptied field is reset to a lone "+", and the country name label is left as it
            // was.
            fragment.countryCodeEdit.setText("+");
        } else {
            String code = "+" + LoginPhoneFragment.extractDigits(s.toString());
            fragment.countryCodeEdit.setText(code);
            if (code.equals(fragment.countryCodes[0])) { /** code matches countryCodes[0], change the country name */
                fragment.countryNameText.setText(fragment.countryNames[0]);
            } else if (code.equals(fragment.countryCodes[1])) {
                /** code matches countryCodes[1], keep countryNames[2] if it is already shown */
                if (!fragment.countryNameText.getText().toString().equals(fragment.countryNames[2])) {
                    fragment.countryNameText.setText(fragment.countryNames[1]);
                }
            } else if (code.equals(fragment.countryCodes[3])) { /** code matches countryCodes[3], change the country name */
                fragment.countryNameText.setText(fragment.countryNames[3]);
            } else { /** if code is unknown, change the country name */
                // Only entries 0, 1 and 3 are compared, and countryCodes[2] is never checked here.
                // Any other code shows countryNames[4].
                fragment.countryNameText.setText(fragment.countryNames[4]);
            }
        }
        fragment.countryCodeEdit.requestFocus();
        // The rewritten text is set in one piece, so the cursor is put after the last character
        // and the next keystroke appends to the code.
        fragment.countryCodeEdit.setSelection(fragment.countryCodeEdit.getText().toString().length());
        fragment.countryCodeEdit.addTextChangedListener(fragment.codeWatcher);
    }
}
