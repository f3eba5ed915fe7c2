/*
 * Message handler tied to the publish screen. It holds the activity but passes every message
 * straight to the base Handler.
 */
package com.alnevia.ppcourier.activity;

import android.os.Handler;
import android.os.Message;

class PublishHandler extends Handler {
    final APublishActivity publishActivity;

    PublishHandler(APublishActivity apublishActivity) {
        publishActivity = apublishActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
