/*
 * Each run posts a TimerEvent tagged "phone" to the default EventBus, carrying the activity's
 * countdown before decrementing it.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import com.alnevia.ppcourier.event.TimerEvent;

import java.util.TimerTask;

class PhoneCountdownTask extends TimerTask {

    final SiginPhoneActivityRev activity;

    PhoneCountdownTask(SiginPhoneActivityRev activity){
        this.activity = activity;
    }

    @Override
    public void run() {

        // Post-decrement: a countdown of 60 posts 60 and leaves 59 behind.
        de.greenrobot.event.EventBus.getDefault().post(new TimerEvent(activity.countdown--, "phone"));

    }
}
