/*
 * Handles the response to the email login request sent by LoginRequester.loginByEmail and reports
 * the outcome as a LoginResultEvent on the default EventBus. A success posts code 0 with an empty
 * message, and every other path posts code 1 with a message. On success it saves the credentials
 * and the parsed account in UserSession and clears MyApplication's network and location flags. It
 * then writes an empty string into AccountPreferences under the new user id.
 */
package com.alnevia.ppcourier.util;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.LoginResultEvent;
import com.alnevia.ppcourier.model.json_model.AccountModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class EmailLoginCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    /**
     * Held until the server answers, so the credentials are only saved after status 0.
     */
    final String account;
    final String password;

    EmailLoginCallback(String account, String password) {
        this.account = account;
        this.password = password;
    }

    /**
     * A transport failure only logs the content and posts code 1 with the localized net_error
     * text.
     */
    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {
        DebugLog.logHttp(content);
        de.greenrobot.event.EventBus.getDefault().post(
                new LoginResultEvent(
                        1,
                        MyApplication.getAppContext().getResources().getString(R.string.net_error))
        );
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        DebugLog.logHttp(response.result.toString());
        try {
            JSONObject json = new JSONObject(response.result.toString());
            // Status 0 means success. Any other status passes the server's errmsg through as the
            // message, and a missing key throws JSONException.
            if(json.getInt("status") == 0) {
                UserSession.saveEmailLogin(account, password);
                MyApplication.networkReady = false;
                MyApplication.locationReady = false;
                AccountModel accountModel = LoganSquare.parse(json.getString("data"), AccountModel.class);
                UserSession.saveAccount(accountModel);
                // This runs after saveAccount, so getUserId already returns the new account's id
                // to use as the key.
                AccountPreferences.put(MyApplication.getAppContext(), UserSession.getUserId(), "");
                de.greenrobot.event.EventBus.getDefault().post(
                        new LoginResultEvent(
                                0,
                                "")
                );
                com.lidroid.xutils.util.LogUtils.d(accountModel.toString());
            }else{
                String errInfo = json.getString("errmsg");
                de.greenrobot.event.EventBus.getDefault().post(
                        new LoginResultEvent(
                                1,
                                errInfo)
                );
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing field ends here and posts the same net_error event as a
            // transport failure. If this happens after saveEmailLogin, the saved credentials stay
            // stored.
            if(e!=null) {
                DebugLog.logHttp(e.getMessage());
            }
            de.greenrobot.event.EventBus.getDefault().post(
                    new LoginResultEvent(
                            1,
                            MyApplication.getAppContext().getResources().getString(R.string.net_error))
            );
        } catch (IOException e) {
            // LoganSquare throws this while parsing the data field. The credentials and flags set
            // earlier in the branch stay as set, and net_error is posted.
            if(e!=null) {
                DebugLog.logHttp(e.getMessage());
            }
            de.greenrobot.event.EventBus.getDefault().post(
                    new LoginResultEvent(
                            1,
                            MyApplication.getAppContext().getResources().getString(R.string.net_error))
            );
        }
    }

}
