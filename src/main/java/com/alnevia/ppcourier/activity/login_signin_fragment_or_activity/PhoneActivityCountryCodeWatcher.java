/*
 * Keeps the phone sign-up screen's country-code field in a "+" plus digits form. It updates the
 * country name label to match, using the activity's parallel countryCodes and countryNames arrays.
 * While it rewrites the text it detaches the activity's phoneWatcher from the code field. It then
 * restores focus, puts the cursor at the end and reattaches the watcher.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnevia.ppcourier.util.CommonUtils;

/** 手机注册 输入国家区号 监听 */
class PhoneActivityCountryCodeWatcher implements TextWatcher {

    final SiginPhoneActivityRev activity;

    PhoneActivityCountryCodeWatcher(SiginPhoneActivityRev activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // setText fires this field's watchers, so phoneWatcher is removed for the rewrite. It must
        // be added back at the end, or later typing is no longer normalised.
        activity.countryCodeEdit.removeTextChangedListener(activity.phoneWatcher);
        if (s.toString().equals("")) {
            // Clearing the field leaves a lone "+" and does not touch the country name.
            activity.countryCodeEdit.setText("+");
        } else {
            String code = "+"
                    + CommonUtils.extractDigits(s.toString());
            activity.countryCodeEdit.setText(code);

            // Only entries 0, 1 and 3 are compared, and countryCodes[2] is never checked. Any code
            // that matches none of them shows countryNames[4].
            if (code.equals(activity.countryCodes[0])) {
                // code matches countryCodes[0], change the country name
                activity.countryName.setText(activity.countryNames[0]);

            } else if (code.equals(activity.countryCodes[1])) {
                // code matches countryCodes[1], keep countryNames[2] if it is already shown
                if (!activity.countryName.getText().toString()
                        .equals(activity.countryNames[2])) {
                    activity.countryName.setText(activity.countryNames[1]);
                }
            } else if (code.equals(activity.countryCodes[3])) {
                // code matches countryCodes[3], change the country name
                activity.countryName.setText(activity.countryNames[3]);

            } else {
                // if code is unknown, change the country name
                activity.countryName.setText(activity.countryNames[4]);
            }
        }

        activity.countryCodeEdit.requestFocus();
        // The whole text is replaced at once, so the cursor is placed after the last character and
        // typing continues at the end.
        activity.countryCodeEdit.setSelection(activity.countryCodeEdit.getText()
                .toString().length());
        activity.countryCodeEdit.addTextChangedListener(activity.phoneWatcher);

    }
}
