/*
 * Reformats the phone number typed on the phone sign-up screen only when the code field reads
 * exactly "+1" or "+86". It passes the extracted digits with that code to
 * CommonUtils.formatPhoneNumber. For any other code the text stays as typed, but the cursor still
 * moves to the end.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnevia.ppcourier.util.CommonUtils;

/** 手机注册 输入手机号码 监听 */
class PhoneActivityNumberWatcher implements TextWatcher {

    final SiginPhoneActivityRev activity;

    PhoneActivityNumberWatcher(SiginPhoneActivityRev activity){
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

        // Detaching codeWatcher only prevents re-entry if that field is the watcher registered on
        // phoneEdit, since each setText below fires the watchers on this field.
        activity.phoneEdit.removeTextChangedListener(activity.codeWatcher);
        if (activity.countryCodeEdit.getText().toString().equals("+1")) {
            String number = CommonUtils.extractDigits(s.toString());
            activity.phoneEdit.setText(CommonUtils.formatPhoneNumber(number, "+1"));
        } else if (activity.countryCodeEdit.getText().toString().equals("+86")) {
            String number = CommonUtils.extractDigits(s.toString());
            activity.phoneEdit.setText(CommonUtils.formatPhoneNumber(number, "+86"));
        }
        // Runs in every branch, so even unformatted input gets its cursor moved to the end.
        activity.phoneEdit.setSelection(activity.phoneEdit.getText().toString()
                .length());
        activity.phoneEdit.addTextChangedListener(activity.codeWatcher);

    }

}
