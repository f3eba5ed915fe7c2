/*
 * Immutable event naming, by id, the message to be sent again.
 */
package com.alnevia.ppcourier.event;

public class ResendEvent {
    public final String messageId;

    public ResendEvent(String messageId) {
        this.messageId = messageId;
    }
}
