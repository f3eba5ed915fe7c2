/*
 * Event that carries a list of items in one public, final field.
 */
package com.alnevia.ppcourier.event;

import java.util.List;

public class MapDataChangedEvent {

    public final List items;

    public MapDataChangedEvent(List items) {
        this.items = items;
    }
}
