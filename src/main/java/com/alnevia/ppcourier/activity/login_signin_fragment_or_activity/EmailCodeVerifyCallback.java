/*
 * Handles the reply to the request that checks the email verification code. In every branch it
 * first dismisses the activity's progress dialog if it exists and is showing. A JSON status of 0
 * then hands over to the activity's goToDetail, and a non-zero status toasts the server's errmsg.
 * Transport failures and replies that cannot be parsed toast net_error.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

/** Email验证码 验证回调 */
class EmailCodeVerifyCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SiginEmailActivityRev activity;

    EmailCodeVerifyCallback(SiginEmailActivityRev activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException i, String t) {

        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
        Toast.makeText(activity,
                activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo h) {

        com.lidroid.xutils.util.LogUtils.d(h.result.toString());
        JSONObject object;
        String errormsg;
        try {
            object = new JSONObject(h.result.toString());
            if (object.getInt("status") == 0) {
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }

                // The dialog is dismissed before goToDetail, so it is no longer showing when the
                // activity moves on.
                activity.goToDetail();

            } else {
                // If errmsg is missing, getString throws and the catch shows net_error in place of
                // a server message.
                errormsg = object.getString("errmsg");
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                Toast.makeText(activity, errormsg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Also catches exceptions thrown from goToDetail, which then end in the same net_error
            // toast.
            if (activity.progressDialog != null) {
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        }

    }
}
