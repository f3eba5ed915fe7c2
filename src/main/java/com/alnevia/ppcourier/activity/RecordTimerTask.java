package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.event.TimerEvent;

import java.util.TimerTask;

/**
 * Posts the recording seconds once a second, for the title to show.
 */
class RecordTimerTask extends TimerTask {
    final XPublishActivity activity;

    RecordTimerTask(XPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        de.greenrobot.event.EventBus.getDefault().post(new TimerEvent(activity.recordSeconds++, "recording"));
    }
}
