package com.alnevia.ppcourier.activity;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.alnevia.ppcourier.util.DebugLog;

/**
 * Both overloads only log. Neither one shows anything to the user or changes activity state.
 */
class NotificationSettingCallback extends d {
    final NotificationSettingActivity activity;

    NotificationSettingCallback(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b httpException, String content) {
        DebugLog.logHttp(content);
    }

    @Override
    public void a(h responseEntity) {
        DebugLog.logHttp(responseEntity.a.toString());
    }
}
