package com.alnevia.ppcourier.activity;

import android.os.Handler;
import android.os.Message;

/**
 * XPublishActivity's twin of PublishHandler: keeps a reference to the screen and handles no
 * messages beyond the default Handler behaviour.
 */
class PublishHandler2 extends Handler {
    final XPublishActivity publishActivity;

    PublishHandler2(XPublishActivity publishActivity) {
        this.publishActivity = publishActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
