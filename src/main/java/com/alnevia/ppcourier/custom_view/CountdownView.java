/*
 * Countdown label: setCountdown stores the seconds, tag and prefix and starts a one-second Timer
 * running CountdownTask. TimerEvents with the matching tag redraw the label as prefix, seconds and
 * a unit, with the digits highlighted. The timer stops on detach and restarts on reattach while
 * seconds remain.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.event.TimerEvent;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;

public class CountdownView extends LinearLayout {

    private Context context;
    String eventTag = "";
    private TextView countdownText;
    private String prefix = "";
    int remainingSeconds;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * A view built in code gets no framework onFinishInflate call, so it is called here to look up
     * the label.
     */
    public CountdownView(Context context) {this(context, null); onFinishInflate();}

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_countdown_linearlayout, this, true);
    }

    private void startTimer() {
        timer = new Timer();
        timerTask = new CountdownTask(this);
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setCountdown(int remainingSeconds, String eventTag, String prefix) {
        // Any earlier timer is stopped first, so a reused view never runs two at once.
        stopTimer();
        if (remainingSeconds > 0) {
            this.remainingSeconds = remainingSeconds;
            startTimer();
        } else {
            // Zero or negative input is stored as 0 and shown as the expired label, and no timer
            // is started.
            this.remainingSeconds = 0;
            countdownText.setText("已过期");
        }
        this.eventTag = eventTag;
        this.prefix = prefix;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // The timer restarts only when detach stopped it and time is left; a timer that is already
        // running is kept.
        if (timer == null && remainingSeconds > 0) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        stopTimer();
    }

    public void onEventMainThread(TimerEvent event) {
        // All these views receive every TimerEvent, so the tag picks out the events meant for this
        // one.
        if (event.tag.equals(eventTag)) {
            // A count of zero is still shown as a number; only a negative count switches to the
            // expired label and stops the timer.
            if (remainingSeconds >= 0) {
                countdownText.setText(CommonUtils.highlightDigits(prefix + remainingSeconds + "秒"));
            } else {
                countdownText.setText("已过期");
                stopTimer();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countdownText = (TextView) findViewById(R.id.custom_countdown_tv);
    }
}
