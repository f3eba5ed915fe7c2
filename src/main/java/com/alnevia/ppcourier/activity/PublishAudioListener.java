/*
 * Audio callback for the publish activity; onResult ignores the result it receives, so a finished
 * recording changes nothing here.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.audio.AudioCallback;

class PublishAudioListener implements AudioCallback {

    final APublishActivity activity;

    PublishAudioListener(APublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // no operation
    }
}
