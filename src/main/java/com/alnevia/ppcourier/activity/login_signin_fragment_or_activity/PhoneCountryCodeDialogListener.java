/*
 * Handles a tap in the phone sign-up country-code picker by copying the tapped row's name and code
 * into the screen's fields, then closing the dialog.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/** 手机注册 「选择国家区号」对话框 监听 */
class PhoneCountryCodeDialogListener implements AdapterView.OnItemClickListener {

    final SiginPhoneActivityRev activity;
    final Dialog dialog;

    PhoneCountryCodeDialogListener(SiginPhoneActivityRev activity,Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

        activity.countryName.setText(activity.countryNames[position]);
        // The position indexes both parallel arrays directly, so they must match the dialog's row
        // order.
        activity.countryCodeEdit.setText(activity.countryCodes[position]);

        dialog.dismiss();

    }

}
