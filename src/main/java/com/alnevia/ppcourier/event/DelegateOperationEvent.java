/*
 * Immutable pairing of a DelegateOperation with a MsgModel, passed around together as one event
 * object.
 */
package com.alnevia.ppcourier.event;

import com.alnevia.ppcourier.operation.DelegateOperation;
import com.alnevia.ppcourier.model.MsgModel;

public class DelegateOperationEvent {
    public final DelegateOperation operation;
    public final MsgModel msgModel;

    public DelegateOperationEvent(DelegateOperation operation, MsgModel msgModel) {
        this.operation = operation;
        this.msgModel = msgModel;
    }
}
