package com.alnevia.ppcourier.event;

/**
 * Carries the list position of a publish-grid item and what to do with it (its type).
 */
public class NewPublishItemEvent {

    public final int position;
    public final int type;

    public NewPublishItemEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }
}
