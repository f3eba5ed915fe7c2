package com.alnevia.ppcourier.operation;

/**
 * The steps of an ask on a trip or a bid on a request (a "delegate"), as the detail screens' lists
 * offer them: the owner accepts or declines it, the client cancels or resends it, the one who buys
 * or runs the errand delivers, the other side receives, and each rates the other.
 */
public enum DelegateOperation {
    ACCEPT,
    REJECT,
    CANCEL,
    RESEND,
    DELIVER,
    RECEIVE,
    RATE
}
