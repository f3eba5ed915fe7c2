/*
 * Immutable event pairing an OrderAction (accept request, accept trip or refuse trip) with the
 * message it concerns.
 */
package com.alnevia.ppcourier.event;

import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.type.OrderAction;

public class OrderActionEvent {

    public final OrderAction action;
    public final MsgModel message;

    public OrderActionEvent(OrderAction action, MsgModel message) {
        this.action = action;
        this.message = message;
    }
}
