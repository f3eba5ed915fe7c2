/*
 * Slows a fling down frame by frame and reports how far it moved to a ScrollListener. onFrame
 * multiplies the current velocity by the frame interval to get a distance, then applies friction.
 * It stops once either axis falls to the threshold.
 */
package com.alnevia.ppcourier.gesture_imageview;

public class FlingAnimation implements FrameListener {

    /**
     * The speed the animation is traveling in pixels per second.
     */
    private float velocityX,velocityY;

    /**
     * The amount of friction affecting the velocity.
     */
    private float friction = 0.95f;

    /**
     * The velocity at which to stop scrolling.
     */
    private float threshold = 10f;

    private ScrollListener listener;

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onFrame(GestureImageView view, long interval) {

        // A 16 ms frame at velocityX 1000 gives x = 1000 * 0.016 = 16 px.
        float seconds = interval / 1000f;
        float x = velocityX * seconds;
        float y = velocityY * seconds;

        velocityX *= friction;
        velocityY *= friction;
        // Both axes must stay above 10; starting at 200 and 5, the Y velocity decays to 4.75, so
        // the fling ends after one frame.
        boolean continueAnimating = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;


        if(listener != null) {
            listener.onScroll(x, y);
            if(!continueAnimating) {
                // Fires in the same frame as the last onScroll.
                listener.onScrollEnd();
            }
        }

        return continueAnimating;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }
}
