/*
 * Immutable event carrying the string content of a push request.
 */
package com.alnevia.ppcourier.event;

public class PushRequestEvent {

    public final String content;

    public PushRequestEvent(String content) {
        this.content = content;
    }
}
