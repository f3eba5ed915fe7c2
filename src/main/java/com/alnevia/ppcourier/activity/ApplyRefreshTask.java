/*
 * Runnable whose only action is calling stopPlayback on BApplyActivity.
 */
package com.alnevia.ppcourier.activity;

class ApplyRefreshTask implements Runnable {
    
    final BApplyActivity activity;

    ApplyRefreshTask(BApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopPlayback();
    }
}
