/*
 * Mutable event carrying the index of a navigation item, set after construction.
 */
package com.alnevia.ppcourier.event;

public class NaviItemClickEvent {
    public int itemIndex;
}
