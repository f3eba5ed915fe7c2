/*
 * Immutable event pairing an integer result code with an order broadcast message model.
 */
package com.alnevia.ppcourier.event;

import com.alnevia.ppcourier.model.json_model.OrderBroadcastMsgModel;

public class OrderBroadcastMsgEvent {

    public final int resultCode;
    public final OrderBroadcastMsgModel broadcastMsg;

    public OrderBroadcastMsgEvent(int resultCode, OrderBroadcastMsgModel broadcastMsg) {
        this.resultCode = resultCode;
        this.broadcastMsg = broadcastMsg;
    }
}
