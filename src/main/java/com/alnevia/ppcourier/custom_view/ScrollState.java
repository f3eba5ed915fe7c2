package com.alnevia.ppcourier.custom_view;

/**
 * These are the scroll states reported through OnScrollStateChangedListener.
 */
public enum ScrollState {
    // idle
    SCROLL_STATE_IDLE,
    // scroll with touch
    SCROLL_STATE_TOUCH_SCROLL,
    // scroll with fling
    SCROLL_STATE_FLING
}
