package com.alnevia.ppcourier.event;

/**
 * Carries the seconds a timer counts (left or elapsed) at this tick, together with a caller-supplied tag.
 */
public class TimerEvent {

    public final int seconds;
    public final String tag;

    public TimerEvent(int seconds, String tag) {
        this.seconds = seconds;
        this.tag = tag;
    }
}
