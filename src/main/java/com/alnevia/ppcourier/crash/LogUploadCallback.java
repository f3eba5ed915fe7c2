package com.alnevia.ppcourier.crash;

import com.lidroid.xutils.http.ResponseInfo;

/**
 * Deletes the crash log once the server has taken it; after a failure the file stays and is sent
 * again at the next start.
 */
class LogUploadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final CrashHandler crashHandler;
    final java.io.File log;

    LogUploadCallback(CrashHandler crashHandler, java.io.File log) {
        this.crashHandler = crashHandler;
        this.log = log;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        log.delete();
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
    }
}
