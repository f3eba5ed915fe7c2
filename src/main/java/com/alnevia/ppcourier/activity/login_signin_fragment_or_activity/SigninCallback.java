/*
 * Handles the reply to the account activation request sent from the sign-up detail screen. On a
 * JSON status of 0 it parses data into an AccountModel, saves it and clears the network and
 * location ready flags. It then saves a phone login from the intent extras and the submitted
 * password and writes an empty entry under the user id. Finally it finishes every activity in
 * MyApplication.pendingTasks, starts MainActivity and closes itself. Non-zero statuses, exceptions
 * and network failures dismiss the progress dialog and toast net_error.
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

import org.json.JSONObject;

/** 激活账号回调 */
class SigninCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SigninDetailActivity activity;
    /**
     * Captured from pswEdit when the callback is constructed, so typing during the request does
     * not change the password that gets saved.
     */
    private final String submittedPw;

    SigninCallback(SigninDetailActivity activity){
        this.activity = activity;
        this.submittedPw = activity.pswEdit.getText().toString();
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException i, String t) {

        // Dismissed here, then net_error is shown as a short toast.
        activity.progressDialog.dismiss();
        // net_error is shown for any transport failure, whatever the exception text t says.
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo h) {

        com.lidroid.xutils.util.LogUtils.d(h.result.toString());
        JSONObject object;
        try {
            object = new JSONObject(h.result.toString());
            // getInt throws if status is missing or not numeric, sending the reply to the catch.
            if (object.getInt("status") == 0) {

                // 将返回的JSON数据解析为一个user对象
                AccountModel user = LoganSquare.parse(object.getString("data"), AccountModel.class);
                // 将返回的user保存
                UserSession.saveAccount(user);
                // Both ready flags are cleared right after the new account is saved.
                MyApplication.networkReady = false;
                MyApplication.locationReady = false;

                // Login details are always stored as a phone login, using the intent extras and
                // the submitted password.
                UserSession.savePhoneLogin(
                        activity.getIntent().getStringExtra("countrycode"),
                        activity.getIntent().getStringExtra("usr"),
                        submittedPw);

                // Runs after saveAccount, so getUserId returns the id of the account just stored.
                AccountPreferences.put(activity, UserSession.getUserId(), "");

                activity.progressDialog.dismiss();
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.siginin_success), Toast.LENGTH_SHORT).show();

                // 关闭之前打开的界面
                for (int i = 0; i < MyApplication.pendingTasks.size(); i++) {
                    // This local shadows the activity field only inside the loop, and null entries
                    // are skipped. After the loop, activity again means the detail screen.
                    Activity activity = (Activity) MyApplication.pendingTasks.get(i);
                    if (null != activity) {
                        activity.finish();
                    }
                }
                // Cleared after the loop, so the finished activities are no longer held in the
                // list.
                MyApplication.pendingTasks.clear();

                // 启动主界面
                activity.startActivity(new Intent(activity, MainActivity.class));

                // Finished after MainActivity is started, so MainActivity is left in front.
                activity.finish();

            } else {
                // A non-zero status gives the generic net_error toast, not the server's message.
                activity.progressDialog.dismiss();
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.net_error),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Reached when parsing or a later step throws. Steps that already ran before the
            // exception, such as saveAccount, are not undone.
            activity.progressDialog.dismiss();
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.net_error),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
