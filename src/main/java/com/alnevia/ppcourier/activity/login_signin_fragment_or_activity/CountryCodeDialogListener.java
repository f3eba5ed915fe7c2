/*
 * Handles a tap in the phone login fragment's country-code picker by filling the name label and
 * code field from the tapped row, then closing the dialog.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/** 手机登录界面 「选择国家区号」对话框 监听 */
class CountryCodeDialogListener implements AdapterView.OnItemClickListener{

    final LoginPhoneFragment fragment;
    final Dialog dialog;

    CountryCodeDialogListener(LoginPhoneFragment fragment,Dialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes countryNames and countryCodes directly, so both arrays must line up
        // row for row with the dialog's list.
        fragment.countryNameText.setText(fragment.countryNames[position]);
        fragment.countryCodeEdit.setText(fragment.countryCodes[position]);
        dialog.dismiss();
    }
}
