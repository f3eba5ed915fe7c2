package com.alnevia.ppcourier.event;

/**
 * An order event for the applicant: type 0 is an apply result (with its status), 1 an accepted
 * order, 2 and 3 later order states.
 */
public class BEvent {

    public final int type;
    public final String requestId;
    public final String applyId;
    public final int status;

    public BEvent(int type, String requestId, String applyId, int status) {
        this.type = type;
        this.requestId = requestId;
        this.applyId = applyId;
        this.status = status;
    }
}
