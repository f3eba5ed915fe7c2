package com.alnevia.ppcourier.gesture_imageview;

/**
 * Called on the animation thread once per frame; returning false ends the animation.
 */
public interface FrameListener {
    /**
     * Animators implement this to update the ImageView
     * @param interval the time in ms between frames
     * @return true if there are more frames needed
     */
    public boolean onFrame(GestureImageView view, long interval);
}
