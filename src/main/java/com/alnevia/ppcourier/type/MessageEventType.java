package com.alnevia.ppcourier.type;

/**
 * The kind of message event carried by SocketEvent.
 */
public enum MessageEventType {
    // message sent successfully
    SEND_MSG_SUCCESS,
    // message fail to send
    SEND_MSG_FAIL,
    // receive message
    NEW_MSG,
    // get chat history
    HISTORY_MSGS,
    // get unread messages
    UNREAD_MSGS
}
