package com.alnevia.ppcourier.event;

/**
 * Carries the apply id together with its timeout value.
 */
public class ApplyTimeoutEvent {

    public final int applyId;
    public final int timeout;

    public ApplyTimeoutEvent(int applyId, int timeout) {
        this.applyId = applyId;
        this.timeout = timeout;
    }
}
