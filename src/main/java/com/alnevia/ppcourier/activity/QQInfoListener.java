/*
 * Receives the QQ user-info result for QQOAuthActivity and shows the raw JSON in infoResultView;
 * cancel and error are only logged.
 */
package com.alnevia.ppcourier.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQInfoListener implements IUiListener {

    final QQOAuthActivity activity;

    QQInfoListener(QQOAuthActivity activity) {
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
        // The whole response is shown as text; no fields are parsed or stored on the activity.
        activity.infoResultView.setText(jsonResponse.toString());
    }

    @Override
    public void onError(UiError error) {
        com.lidroid.xutils.util.LogUtils.d(error.toString());
    }
}
