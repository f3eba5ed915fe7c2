/*
 * Marker event with no fields; receiving it is the whole signal.
 */
package com.alnevia.ppcourier.event;

public class TokenChangeEvent {}
