/*
 * Runs on the Timer thread once per second. It decrements the fragment's payCountdown and posts a
 * "pay" TimerEvent that the fragment handles on the main thread.
 */
package com.alnevia.ppcourier.fragment;

import com.alnevia.ppcourier.event.TimerEvent;

import java.util.TimerTask;

class PayCountdownTask extends TimerTask {

    final ApplicantFragment fragment;

    PayCountdownTask(ApplicantFragment in) {
        fragment = in;
    }

    @Override
    public void run() {
        // Posts the value from before the decrement; the handler reads the field instead.
        de.greenrobot.event.EventBus.getDefault().post(new TimerEvent(fragment.payCountdown--, "pay"));
    }
}
