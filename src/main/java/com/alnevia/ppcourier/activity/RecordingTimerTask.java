/*
 * Timer task that, on each run, posts a TimerEvent carrying APublishActivity's current recording
 * seconds.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.event.TimerEvent;

import java.util.TimerTask;

/**
 * 定时器。定时发布TimerEvent,刷新录音时间
 */
class RecordingTimerTask extends TimerTask {
    final APublishActivity activity;

    RecordingTimerTask(APublishActivity aPublishActivity) {
        activity = aPublishActivity;
    }

    @Override
    public void run() {
        // The post-increment sends the value before raising it; for example, recordSeconds 0 posts
        // 0 and leaves the field at 1.
        de.greenrobot.event.EventBus.getDefault().post(new TimerEvent(activity.recordSeconds++, "recording"));
    }
}
