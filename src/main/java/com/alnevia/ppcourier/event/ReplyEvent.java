/*
 * Event that carries one integer reply code, fixed when it is constructed.
 */
package com.alnevia.ppcourier.event;

public class ReplyEvent {
    public final int replyCode;

    public ReplyEvent(int replyCode){
        this.replyCode = replyCode;
    }
}
