/*
 * Immutable event carrying a MessageEventType (sent, failed, new, history or unread) together with
 * its raw content and message model.
 */
package com.alnevia.ppcourier.event;

import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.type.MessageEventType;

public class SocketEvent {

    public final MessageEventType type;
    public final String content;
    public final MsgModel msgModel;

    public SocketEvent(MessageEventType type, String content, MsgModel msgModel) {
        this.type = type;
        this.content = content;
        this.msgModel = msgModel;
    }
}
