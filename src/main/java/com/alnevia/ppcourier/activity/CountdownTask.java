/*
 * TimerTask that posts a TimerEvent tagged detail on the default EventBus on each run, carrying
 * remainingSeconds before decrementing it.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.event.TimerEvent;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    
    final BApplyActivity activity;

    CountdownTask(BApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Post-decrement: if remainingSeconds is 10, the event carries 10 and the field becomes 9.
        EventBus.getDefault().post(new TimerEvent(activity.remainingSeconds--, "detail"));
    }
}
