/*
 * Receives audio results for the apply screen. onResult ignores its argument, so nothing on
 * BApplyActivity changes.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.audio.AudioCallback;

class ApplyAudioCallback implements AudioCallback {

    final BApplyActivity activity;

    ApplyAudioCallback(BApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
    }
}
