/*
 * The three order actions carried by OrderActionEvent.
 */
package com.alnevia.ppcourier.type;

public enum OrderAction {
    ACCEPT_REQUEST,
    ACCEPT_TRIP,
    REFUSE_TRIP
}
