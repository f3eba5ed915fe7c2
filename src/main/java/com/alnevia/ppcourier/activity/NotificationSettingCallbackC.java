/*
 * Logs the server's answer to a notification setting update and does nothing more. Neither outcome
 * updates the view, shows a message or undoes the value saved in UserSession.
 */
package com.alnevia.ppcourier.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.alnevia.ppcourier.util.DebugLog;

class NotificationSettingCallbackC extends RequestCallBack {
    final NotificationSettingActivity activity;

    NotificationSettingCallbackC(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException, String content) {
        DebugLog.logHttp(content);
    }

    @Override
    public void onSuccess(ResponseInfo responseEntity) {
        DebugLog.logHttp(responseEntity.result.toString());
    }
}
