/*
 * Routes the sign-up method choice from the login fragment: row 0 starts SiginPhoneActivityRev and
 * row 1 starts SiginEmailActivityRev, neither with an action or extras. Any tap closes the dialog.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 登录界面 「选择注册方式」对话框 监听 */
class SigninMethodDialogListener implements AdapterView.OnItemClickListener{

    final LoginPhoneFragment fragment;
    final Dialog dialog;

    SigninMethodDialogListener(LoginPhoneFragment fragment,Dialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

        if (position == 0) {
            Intent intent = new Intent(fragment.getActivity(),
                    SiginPhoneActivityRev.class);
            fragment.startActivity(intent);
        }
        if (position == 1) {
            Intent intent = new Intent(fragment.getActivity(),
                    SiginEmailActivityRev.class);
            fragment.startActivity(intent);
        }
        // Runs for every position, including ones matching neither branch, so the picker always
        // closes after a tap.
        dialog.dismiss();

    }
}
