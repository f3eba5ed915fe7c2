package com.alnevia.ppcourier.event;

/**
 * Carries the id of the timer that fired, together with a caller-supplied tag.
 */
public class TimerEvent {

    public final int timerId;
    public final String tag;

    public TimerEvent(int timerId, String tag) {
        this.timerId = timerId;
        this.tag = tag;
    }
}
