/*
 * Handles the sign-in HTTP reply. On status 0 it stores the returned account and login email,
 * clears two application flags, finishes every activity queued in MyApplication.pendingTasks, and
 * opens MainActivity. Any other status, an HTTP failure or a malformed body only dismisses the
 * progress dialog and shows the network error toast.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.json_model.AccountModel;
import com.alnevia.ppcourier.util.AccountPreferences;

import org.json.JSONObject;

class SigninResponseCallback extends RequestCallBack {

    final SigninDetailActivity signinActivity;
    private final String submittedPw;

    SigninResponseCallback(SigninDetailActivity signinActivity) {
        this.signinActivity = signinActivity;
        // Read once, when the callback is built, so the value saved on success is the one typed at
        // that moment even if the field changes while the request is in flight.
        this.submittedPw = signinActivity.pswEdit.getText().toString();
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error,String errMsg) {
        signinActivity.progressDialog.dismiss();
        Toast.makeText(signinActivity,signinActivity.getResources().getString(R.string.net_error),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo entry) {
        LogUtils.d(entry.result.toString());
        try {
            JSONObject jsonObject = new JSONObject(entry.result.toString());
            if (jsonObject.getInt("status") == 0){
                // getJSONObject throws if data is missing or is not an object, which lands in the
                // catch block and reports a network error.
                JSONObject httpReturnObj = jsonObject.getJSONObject("data");

                //login success
                UserSession.saveAccount(LoganSquare.parse(jsonObject.getString("data"), AccountModel.class));
                MyApplication.locationReady = false;
                MyApplication.networkReady = false;

                // The email comes from the reply's data object, and the password is the one
                // captured in the constructor.
                UserSession.saveEmailLogin(httpReturnObj.getString("email"), submittedPw);
                AccountPreferences.put(signinActivity,UserSession.getUserId(),"");

                signinActivity.progressDialog.dismiss();

                //close all the relative activity in the stack
                for (int i = 0; i<MyApplication.pendingTasks.size(); i++){
                    Activity activity = (Activity) MyApplication.pendingTasks.get(i);
                    if (activity != null){
                        activity.finish();
                    }
                }
                MyApplication.pendingTasks.clear();

                Toast.makeText(signinActivity,signinActivity.getResources().getString(R.string.siginin_success),Toast.LENGTH_SHORT).show();
                signinActivity.startActivity(new Intent(signinActivity, MainActivity.class));
                signinActivity.finish();

            }else{
                // A nonzero status shows the same net_error text as a transport failure; the
                // server's message is not read.
                signinActivity.progressDialog.dismiss();
                Toast.makeText(signinActivity, signinActivity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            signinActivity.progressDialog.dismiss();
            Toast.makeText(signinActivity, signinActivity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        }
    }
}
