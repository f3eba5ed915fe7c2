package com.alnevia.ppcourier.event;

/**
 * Carries the time type (1 timed, 2 appointment) and the apply end time: epoch seconds for type 1,
 * 1 or -1 (open or closed) for type 2.
 */
public class ApplyTimeoutEvent {

    public final int type;
    public final int endTime;

    public ApplyTimeoutEvent(int type, int endTime) {
        this.type = type;
        this.endTime = endTime;
    }
}
