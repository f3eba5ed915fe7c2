/*
 * When run, calls the activity's stopPlaying and does nothing else.
 */
package com.alnevia.ppcourier.activity;

class RefreshRunnable implements Runnable {
    final BApplyDialogActivity activity;

    RefreshRunnable(BApplyDialogActivity activity0) {
        activity = activity0;
    }

    @Override
    public void run() {
        activity.stopPlaying();
    }
}
