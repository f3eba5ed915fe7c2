/*
 * Runs on the UI thread after the recorder reports a result, and acts only when recordCompleted is
 * true. With recordInside true, a recording under 1 second is rejected with a toast and a longer
 * one is sent. With recordInside false, the recorded file is deleted. recordInside is reset to
 * true on every run.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;

class VoiceRecordStopRunnable implements Runnable {

    final VoiceRecordCallback callback;

    VoiceRecordStopRunnable(VoiceRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        float duration = callback.activity.audioRecorder.getDuration();

        if (callback.activity.recordCompleted) {

            if (callback.activity.recordInside) {
                if (duration < 1) {
                    Toast.makeText(callback.activity,callback.activity.getResources().getString(R.string.record_too_short), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The sent length is the duration truncated and then increased by one, so 3.4
                    // s becomes 4 and 1.0 s becomes 2.
                    callback.activity.sendAudioMessage(callback.activity.recordFileName, ((int) duration) + 1);
                }
            } else {//取消发送，文件需要删掉
                File deleteFile = new File(CommonUtils.getAudioDir(callback.activity) + File.separator
                        + callback.activity.recordFileName);
                if (deleteFile.exists()) {
                    deleteFile.delete();
                }
            }
        }
        // Reset outside the recordCompleted check, so the next recording starts with recordInside
        // true even when this one was not completed.
        callback.activity.recordInside = true;
    }
}
