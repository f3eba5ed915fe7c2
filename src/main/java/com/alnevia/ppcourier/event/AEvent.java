package com.alnevia.ppcourier.event;

/**
 * An order event for the poster: type 0 is a new applicant, 1 a publish timeout, 2 a complaint
 * or completion.
 */
public class AEvent {

    public final int type;
    public final String requestId;
    public final String applyId;

    public AEvent(int type, String requestId, String applyId) {
        this.type = type;
        this.requestId = requestId;
        this.applyId = applyId;
    }
}
