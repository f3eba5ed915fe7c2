/*
 * Drives press-and-hold voice recording on BApplyDialogActivity. A press disables the sliding
 * panel, stamps the time and drops any old recorder. A move more than 200 ms later starts
 * recording. Lifting or cancelling the touch stops recording and re-enables the panel, so the two
 * can't be dragged at once.
 */
package com.alnevia.ppcourier.activity;

import android.view.MotionEvent;
import android.view.View;

class PressHoldTouchListener implements View.OnTouchListener {
    final BApplyDialogActivity activity;

    PressHoldTouchListener(BApplyDialogActivity activity0) {
        activity = activity0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // reset and release the current recorder
                activity.slidingPanel.setEnabled(false);
                activity.timestamp = System.currentTimeMillis();
                if (activity.recorder != null) {
                    activity.recorder.setProgress(0.0F);
                    activity.recorder.setRunning(false);
                    activity.recorder = null;
                }
                // Returning true on ACTION_DOWN makes the view keep receiving the MOVE, UP and
                // CANCEL events of this gesture.
                return true;
            case MotionEvent.ACTION_UP:
                activity.stopRecording();
                activity.slidingPanel.setEnabled(true);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a recorder is running, later moves return early so recording is not started
                // twice.
                if (activity.recorder != null && activity.recorder.isRunning()) {
                    return false;
                }
                // Pressed at 1000 ms, a move at 1150 ms does nothing and a move at 1250 ms starts
                // recording; a hold with no move event starts nothing.
                if ((System.currentTimeMillis() - activity.timestamp) > 200) {
                    activity.startRecording();
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                activity.stopRecording();
                activity.slidingPanel.setEnabled(true);
                return false;
        }
        return false;
    }
}
