package com.alnevia.ppcourier.event;

/**
 * Carries the publish id and the list position of a new item.
 */
public class NewPublishItemEvent {

    public final int publishId;
    public final int position;

    public NewPublishItemEvent(int publishId, int position) {
        this.publishId = publishId;
        this.position = position;
    }
}
