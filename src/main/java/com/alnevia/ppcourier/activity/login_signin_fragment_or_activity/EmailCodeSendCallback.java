/*
 * Handles the reply to the request that sends an email verification code from the email sign-up
 * screen. Every outcome first dismisses the activity's progress dialog if it exists and is
 * showing. A JSON status of 0 moves focus to the code field and starts a one-second countdown on
 * the activity's timer. A non-zero status toasts the server's errmsg, and network failures or
 * unreadable replies toast net_error.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

//===========================================================================================
// Email验证码 发送回调
//===========================================================================================

class EmailCodeSendCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SiginEmailActivityRev activity;

    EmailCodeSendCallback(SiginEmailActivityRev activity){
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
            // getInt throws if status is missing or not numeric, which sends control to the catch
            // and its net_error toast.
            if (object.getInt("status") == 0) {
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                activity.vcodeEdit.requestFocus();
                // startTimer runs before timer and timerTask are read, so schedule uses whatever
                // those fields hold after it. The task then fires at once and every 1000 ms.
                activity.startTimer();
                activity.timer.schedule(activity.timerTask, 0, 1 * 1000);

            } else {
                // getString throws when errmsg is absent, so such a reply falls into the catch and
                // shows net_error instead.
                errormsg = object.getString("errmsg");
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                Toast.makeText(activity, errormsg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Reached on malformed JSON, on missing keys, or on any exception thrown above,
            // including Timer.schedule rejecting a task that is already scheduled or cancelled.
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
