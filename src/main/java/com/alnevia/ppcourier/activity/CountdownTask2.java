/*
 * Each run posts a TimerEvent tagged "detail" with the activity's remainingSeconds and then
 * decrements that field. A value of 30 is posted as 30 and leaves 29 for the next tick.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.event.TimerEvent;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {
    final BApplyDialogActivity activity;

    CountdownTask2(BApplyDialogActivity activity0) {
        activity = activity0;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new TimerEvent(activity.remainingSeconds--, "detail"));
    }
}
