/*
 * Each timer tick broadcasts the countdown view's remaining seconds with the view's own tag, then
 * counts down by one.
 */
package com.alnevia.ppcourier.custom_view;

import com.alnevia.ppcourier.event.TimerEvent;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final CountdownView countdownView;

    CountdownTask(CountdownView countdown) {
        super();
        countdownView = countdown;
    }

    @Override
    public void run() {
        // The post-decrement sends the current value first: 10 is posted and the field becomes 9.
        de.greenrobot.event.EventBus.getDefault().post(new TimerEvent(countdownView.remainingSeconds--, countdownView.eventTag));
    }

}
