/*
 * Press-and-hold recording on BApplyActivity. A press records the time and disables the sliding
 * panel, and a move more than 200 ms after the press starts recording. Lifting or cancelling stops
 * recording and re-enables the panel.
 */
package com.alnevia.ppcourier.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;

class ApplyTouchListener implements View.OnTouchListener {

    final BApplyActivity activity;

    ApplyTouchListener(BApplyActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.slidingLayout.setEnabled(false);
                activity.startTime = System.currentTimeMillis();

                // A recorder left from an earlier press is reset and dropped, so the next move
                // starts a fresh one.
                if (activity.recorder != null) {
                    activity.recorder.setLevel(0.0f);
                    activity.recorder.setRecording(false);
                    activity.recorder = null;
                }
                // Returning true for DOWN is what lets the view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activity.recorder == null || !activity.recorder.isRecording()) {
                    // Example: a press at t followed by a move at t+150 ms does nothing, while a
                    // move at t+250 ms calls startRecording.
                    if (System.currentTimeMillis() - activity.startTime > 200) {
                        activity.startRecording();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                activity.stopRecording();
                activity.slidingLayout.setEnabled(true);
                LogUtils.d("UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                activity.stopRecording();
                activity.slidingLayout.setEnabled(true);
                LogUtils.d("CANCLE");
                break;
        }
        return false;
    }
}
