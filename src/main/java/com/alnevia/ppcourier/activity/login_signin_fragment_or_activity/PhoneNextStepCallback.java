/*
 * Handles the reply to the phone sign-up "next step" request that submits the SMS code. Each
 * branch first dismisses the activity's progress dialog if it exists and is showing. A JSON status
 * of 0 calls the activity's goToDetail, and a non-zero status toasts the server's errmsg. Network
 * failures and unreadable replies toast net_error.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

/** 手机注册 输入短信验证码「下一步」回调 */
class PhoneNextStepCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SiginPhoneActivityRev activity;

    PhoneNextStepCallback(SiginPhoneActivityRev activity){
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

            // getInt throws if status is missing or not numeric, sending control to the catch.
            if (object.getInt("status") == 0) {
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                activity.goToDetail();

            } else {
                // A reply without errmsg makes getString throw, so the user sees net_error
                // instead.
                errormsg = object.getString("errmsg");
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                Toast.makeText(activity, errormsg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Also reached if goToDetail throws, which ends in the same net_error toast.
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
