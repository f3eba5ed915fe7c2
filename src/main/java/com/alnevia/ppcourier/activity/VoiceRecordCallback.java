/*
 * Recorder callback that ignores its data and moves the end-of-recording handling onto the UI
 * thread, where VoiceRecordStopRunnable touches views and shows toasts.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.audio.AudioCallback;

class VoiceRecordCallback implements AudioCallback {

    final ChatDetailActivity activity;
    VoiceRecordCallback(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        activity.runOnUiThread(new VoiceRecordStopRunnable(this));
    }
}
