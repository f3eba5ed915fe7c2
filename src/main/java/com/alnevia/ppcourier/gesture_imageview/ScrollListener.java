/*
 * Receives each frame's scroll offset and a notice when scrolling ends.
 */
package com.alnevia.ppcourier.gesture_imageview;

public interface ScrollListener {
    public void onScroll(float x, float y);
    public void onScrollEnd();
}
