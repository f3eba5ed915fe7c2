/*
 * Reformats the phone number typed in the login fragment, but only while the code field reads
 * exactly "+1" or "+86". It uses LoginPhoneFragment's static extractDigits and formatPhoneNumber
 * helpers. For other codes the text is left unchanged, and only the cursor moves to the end.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.text.Editable;
import android.text.TextWatcher;

/** 手机登录界面 输入手机号码 监听 */
class PhoneNumberWatcher implements TextWatcher {
    final LoginPhoneFragment fragment;

    PhoneNumberWatcher(LoginPhoneFragment fragment) {
        this.fragment = fragment;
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
        // setText below fires this field's watchers, so phoneWatcher is detached during the
        // rewrite and reattached at the end.
        fragment.phoneEdit.removeTextChangedListener(fragment.phoneWatcher);
        if (fragment.countryCodeEdit.getText().toString().equals("+1")) {
            String number = LoginPhoneFragment.extractDigits(s.toString());
            fragment.phoneEdit.setText(LoginPhoneFragment.formatPhoneNumber(number, "+1"));
        } else if (fragment.countryCodeEdit.getText().toString().equals("+86")) {
            String number = LoginPhoneFragment.extractDigits(s.toString());
            fragment.phoneEdit.setText(LoginPhoneFragment.formatPhoneNumber(number, "+86"));
        }
        // Runs in every branch, so the cursor ends up after the last character even when nothing
        // was reformatted.
        fragment.phoneEdit.setSelection(fragment.phoneEdit.getText().toString()
                .length());
        fragment.phoneEdit.addTextChangedListener(fragment.phoneWatcher);
    }
}
