/*
 * Receives the QQ login result for QQOAuthActivity. The raw JSON is shown in authResultView, then
 * the access token, open id and expiry are copied onto the activity. Cancel and error are only
 * logged.
 */
package com.alnevia.ppcourier.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QQAuthListener implements IUiListener {

    final QQOAuthActivity activity;

    QQAuthListener(QQOAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        com.lidroid.xutils.util.LogUtils.d("cancel");
    }

    @Override
    public void onComplete(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        com.lidroid.xutils.util.LogUtils.d(jsonResponse.toString());
        activity.authResultView.setText(jsonResponse.toString());
        try {
            // Fields are assigned in order. If a later key is missing, the earlier fields keep
            // their new values and the rest keep their old ones, and the exception is only logged.
            activity.qqAccessToken = jsonResponse.getString("access_token");
            activity.qqOpenId = jsonResponse.getString("openid");
            activity.qqExpireTime = jsonResponse.getLong("expires_in");

        } catch (JSONException e) {
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
        }
    }

    @Override
    public void onError(UiError error) {
        com.lidroid.xutils.util.LogUtils.d(error.toString());
    }
}
