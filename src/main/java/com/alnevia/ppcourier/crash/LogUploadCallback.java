package com.alnevia.ppcourier.crash;

import com.b.a.c.h;

/**
 * Both callbacks are empty, so the result of passing on the log is ignored.
 */
class LogUploadCallback extends com.b.a.c.a.d {

    final CrashHandler crashHandler;

    LogUploadCallback(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void a(h responseInfo) {
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
    }
}
