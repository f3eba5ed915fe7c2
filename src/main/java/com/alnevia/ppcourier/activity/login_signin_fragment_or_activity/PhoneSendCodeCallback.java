/*
 * Handles the reply to the request that sends an SMS code from the phone sign-up screen. Every
 * outcome first dismisses the activity's progress dialog if it exists and is showing. A JSON
 * status of 0 moves focus to the code field and starts the activity's one-second countdown. A
 * non-zero status toasts the server's errmsg, and network failures or unreadable replies toast
 * net_error.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

/** 手机注册 发送短信验证码回调 */
class PhoneSendCodeCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SiginPhoneActivityRev activity;

    PhoneSendCodeCallback(SiginPhoneActivityRev activity){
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
            // getInt throws when status is absent or not numeric, so such a reply takes the catch
            // path.
            if (object.getInt("status") == 0) {
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                activity.vcodeEdit.requestFocus();
                // startTimer runs before timer and timerTask are read, so schedule uses what those
                // fields hold afterwards. The task fires at once and then every 1000 ms.
                activity.startTimer();
                activity.timer.schedule(activity.timerTask, 0, 1 * 1000);

            } else {
                // If errmsg is missing, getString throws and the catch shows net_error instead.
                errormsg = object.getString("errmsg");
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                Toast.makeText(activity, errormsg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Also catches exceptions from startTimer or Timer.schedule, such as rejecting a task
            // that is already scheduled or cancelled.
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
