/*
 * Receives the success or failure of the crash-log POST sent by CrashHandler, and keeps a
 * reference to that handler.
 */
package com.alnevia.ppcourier.crash;

import com.lidroid.xutils.http.ResponseInfo;

class LogUploadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final CrashHandler crashHandler;

    LogUploadCallback(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
    }
}
