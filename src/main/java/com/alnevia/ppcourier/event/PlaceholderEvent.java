/*
 * Marker event with no data; its type alone is the signal.
 */
package com.alnevia.ppcourier.event;

public class PlaceholderEvent {}
