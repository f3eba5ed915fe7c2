package com.alnevia.ppcourier.gesture_imageview;

/**
 * Runs FrameListener callbacks off the UI thread, sleeping in wait() between animations until
 * play() or terminate() notifies it.
 */
public class AnimationThread extends Thread {

    private GestureImageView view;

    /**
     * Set to true if the thread is running.
     */
    private boolean running = false;

    /**
     * Set to true if a track is being animated.
     */
    private boolean animating = false;

    /**
     * The current Animator implementation.
     */
    private FrameListener callback;

    /**
     * Timestamp of the last frame we processed.
     */
    private long lastFrameTime = -1;

    /**
     * Incremented by play() so the thread can tell a newly started animation from the one it ran.
     */
    private int generation = 0;

    /**
     * Create a new thread.
     */
    public AnimationThread(GestureImageView view, String name) {
        super(name);
        this.view = view;
    }

    /**
     * Stop the thread and wake it up so it destroys itself.
     */
    public synchronized void terminate() {
        running = false;
        animating = false;
        notifyAll();
    }

    /**
     * A running animation is paused before the callback is swapped; play() then restarts the frame
     * clock.
     */
    public void begin(FrameListener callback) {
        if(animating) {
            pause();
        }
        this.callback = callback;
        play();
    }

    /**
     * Start the current animation playing from where it left off.
     */
    public synchronized void play() {
        // Resetting the clock keeps the first interval from including time spent paused or idle.
        lastFrameTime = System.currentTimeMillis();
        generation++;
        animating = true;
        notifyAll();
    }

    /**
     * Pause the current animation.
     */
    public void pause() {
        animating = false;
    }

    @Override
    public void run() {
        running = true;

        while(running) {

            while(animating && callback != null) {
                long time = System.currentTimeMillis();
                int frameGeneration;
                synchronized (this) {
                    frameGeneration = generation;
                }
                boolean more = callback.onFrame(view, time - lastFrameTime);
                synchronized (this) {
                    if(frameGeneration == generation) {
                        animating = more;
                    }
                }
                view.updateMatrix();
                lastFrameTime = time;

                // Waits in 32 ms slices until waitForFrame returns true; an interrupt ends the
                // animation.
                while(animating) {
                    try {
                        if(view.waitForFrame(32)) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        animating = false;
                    }
                }
            }

            synchronized (this) {
                // Rechecking running and animating under the lock lets the thread exit or resume
                // instead of blocking forever when terminate() or play() ran first.
                if(running && !animating) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // ignored
                    }
                }
            }

        }
    }

}
