/*
 * Routes the forgot-password choice from the login fragment: row 0 opens SigninPhoneActivity and
 * row 1 opens SigninEmailActivity, each with the RETRIEVE_PW action. The dialog closes for any
 * row.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 登录界面 「选择找回密码方式」对话框 监听 */
class RetrievePwMethodDialogListener implements AdapterView.OnItemClickListener{

    final LoginPhoneFragment fragment;
    final Dialog dialog;

    RetrievePwMethodDialogListener(LoginPhoneFragment fragment,Dialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position == 0) {
            Intent i = new Intent(fragment.getActivity(),SigninPhoneActivity.class);
            // The started activity can read this action through getIntent().getAction().
            // SigninMethodDialogListener starts different activities and sets no action.
            i.setAction("com.alnevia.ppcourier.RETRIEVE_PW");
            fragment.startActivity(i);
        }
        if (position == 1) {
            Intent i = new Intent(fragment.getActivity(),SigninEmailActivity.class);
            i.setAction("com.alnevia.ppcourier.RETRIEVE_PW");
            fragment.startActivity(i);
        }
        // Dismissed for every position, including ones that match neither branch, so any tap
        // closes the picker.
        dialog.dismiss();
    }
}
