/*
 * Event with no payload; only its type carries information.
 */
package com.alnevia.ppcourier.event;

public class MapTouchEvent {

    public MapTouchEvent() {
    }
}
