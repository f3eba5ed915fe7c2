/*
 * Handles the reply to the password reset request. A reply whose data parses is saved as the
 * current account, the app's network and location ready flags are cleared, and an empty entry is
 * written under the user id. A status of 0 then saves the login as phone or email according to the
 * isPhone extra and finishes every activity in MyApplication.pendingTasks. It then opens
 * MainActivity and closes this screen. Other statuses, exceptions and network failures dismiss the
 * progress dialog and toast net_error.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.json_model.AccountModel;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/** 重设密码  回调 */
class ResetPwCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final ResetPWActivity activity;
    /**
     * Read from newPwEdit when the callback is constructed, so edits made while the request is in
     * flight do not change the password that gets saved.
     */
    private final String submittedPw;

    ResetPwCallback(ResetPWActivity activity){
        this.activity = activity;
        this.submittedPw = activity.newPwEdit.getText().toString();
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException i, String t) {
        // Failure path: dismiss the dialog if it is showing, then show net_error.
        DebugLog.logHttp(t);

        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
        Toast.makeText(activity,
                activity.getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo h) {

        DebugLog.logHttp(h.result.toString());
        AccountModel user;
        JSONObject newobj;
        try {
            newobj = new JSONObject(h.result.toString());
            // LoganSquare.parse throws if data is missing or cannot be read as an AccountModel,
            // which jumps to the catch and skips every step below.
            user = LoganSquare.parse(newobj.getString("data"), AccountModel.class);
            UserSession.saveAccount(user);
            MyApplication.locationReady = false;
            MyApplication.networkReady = false;
            // Runs after saveAccount, so getUserId returns the id of the account just saved.
            AccountPreferences.put(activity, UserSession.getUserId(), "");

            if (newobj.getInt("status") == 0) {
                // Throws JSONException if data is not a JSON object, which sends control to the
                // catch before any login is saved.
                newobj.getJSONObject("data");

                // The extra defaults to 2 when absent, so only an explicit 1 takes the phone
                // branch. Any other value, including a missing extra, saves an email login.
                if (activity.getIntent().getIntExtra("isPhone", 2) == 1) {
                    // phone
                    UserSession.savePhoneLogin(activity.getIntent().getStringExtra(
                            "countrycode"), activity.getIntent()
                            .getStringExtra("usr"), submittedPw);

                } else {
                    // The new password is the one submitted, not read from the response.
                    UserSession.saveEmailLogin(activity.getIntent()
                                    .getStringExtra("usr"),
                            submittedPw);
                }

                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }

                Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.reset_pw_success),
                        Toast.LENGTH_SHORT).show();

                // 关闭之前打开的界面
                for (int i = 0; i < MyApplication.pendingTasks.size(); i++) {
                    // This local shadows the activity field inside the loop only, and null entries
                    // are skipped. After the loop, startActivity and finish again refer to the
                    // reset screen.
                    Activity activity = (Activity) MyApplication.pendingTasks.get(i);
                    if (null != activity) {
                        activity.finish();
                    }
                }
                // Cleared once every entry has been finished, so the list no longer holds the
                // closed activities.
                MyApplication.pendingTasks.clear();


                // 启动主界面
                activity.startActivity(new Intent(activity,
                        MainActivity.class));
                // Finished after MainActivity is started, so MainActivity is left as the screen in
                // front.
                activity.finish();
            } else {
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }

                // A non-zero status shows the generic net_error text, not a message from the
                // server.
                Toast.makeText(
                        activity,
                        activity.getResources().getString(R.string.net_error),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (e != null) {
                // Logs the exception text before the same dismiss-and-toast handling used for
                // network failures.
                DebugLog.logHttp(e.getMessage());
            }
            if (activity.progressDialog != null) {
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
            Toast.makeText(
                    activity,
                    activity.getResources().getString(R.string.net_error),
                    Toast.LENGTH_SHORT).show();
        }

    }

}
