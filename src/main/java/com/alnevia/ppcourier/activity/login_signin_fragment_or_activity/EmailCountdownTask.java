/*
 * Each run posts a TimerEvent tagged "email" to the default EventBus, carrying the activity's
 * countdown value before it is decremented.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import com.alnevia.ppcourier.event.TimerEvent;

import java.util.TimerTask;

/** Email验证码 倒计时 */
class EmailCountdownTask extends TimerTask {

    final SiginEmailActivityRev activity;

    EmailCountdownTask(SiginEmailActivityRev activity){
        this.activity = activity;
    }

    @Override
    public void run() {

        // Post-decrement: a countdown of 60 posts 60 and leaves 59 for the next tick.
        de.greenrobot.event.EventBus.getDefault().post(new TimerEvent(activity.countdown--, "email"));

    }
}
