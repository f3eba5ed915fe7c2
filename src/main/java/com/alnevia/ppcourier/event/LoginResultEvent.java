/*
 * Immutable event pairing an integer result code with a message text for its receivers.
 */
package com.alnevia.ppcourier.event;

public class LoginResultEvent {

    public final int resultCode;
    public final String message;

    public LoginResultEvent(int resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }
}
