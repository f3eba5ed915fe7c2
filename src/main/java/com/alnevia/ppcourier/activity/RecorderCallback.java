package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.audio.AudioCallback;

/**
 * The recorder's finish call. XPublishActivity reads the recording time itself when it stops the
 * recorder, so the result is not used.
 */
class RecorderCallback implements AudioCallback {

    final XPublishActivity activity;

    RecorderCallback(XPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
    }
}
