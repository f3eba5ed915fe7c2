/*
 * Keeps the velocities of the latest fling for later reads, and returns true so the fling counts
 * as handled. Both are zero before any fling, and each new fling overwrites them.
 */
package com.alnevia.ppcourier.gesture_imageview;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlingDetector extends GestureDetector.SimpleOnGestureListener {

    private float velocityX,velocityY;

    public float getVelocityX() {
        return velocityX;
    }

    public float getVelocityY() {
        return velocityY;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        return true;
    }

}
