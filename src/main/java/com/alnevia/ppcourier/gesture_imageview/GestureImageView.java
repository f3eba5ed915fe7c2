package com.alnevia.ppcourier.gesture_imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture view of the big-picture pager. The picture starts fitted to the view; two fingers zoom
 * it (up to MAX_SCALE times the fitted size), one finger pans a zoomed picture, and a fling lets
 * it slide on through FlingAnimation on an AnimationThread. Taps and long presses still reach the
 * listeners set on the view.
 */
public class GestureImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, ScrollListener {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final FlingDetector flingListener = new FlingDetector();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector flingDetector;
    private AnimationThread animationThread;

    /**
     * The scale that fits the whole picture in the view; 0 until both sizes are known.
     */
    private float fitScale;
    private float lastX;
    private float lastY;

    /**
     * Fling movement reported on the animation thread and not yet applied on the UI thread.
     */
    private float pendingX;
    private float pendingY;
    private boolean frameDrawn;

    private final Runnable applyFling = new Runnable() {
        @Override
        public void run() {
            float x, y;
            synchronized (GestureImageView.this) {
                x = pendingX;
                y = pendingY;
                pendingX = pendingY = 0;
            }
            translate(x, y);
        }
    };

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        flingDetector = new GestureDetector(context, flingListener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * Centres the whole picture in the view. Does nothing before the view has a size (also when
     * ImageView's constructor sets a drawable).
     */
    private void fit() {
        Drawable d = getDrawable();
        if (getWidth() == 0 || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        fitScale = scale();
        setImageMatrix(matrix);
    }

    private float scale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private boolean zoomed() {
        return fitScale > 0 && scale() > fitScale;
    }

    /**
     * Keeps a picture wider or taller than the view covering it on that axis, and centres it on an
     * axis where it is smaller.
     */
    private void keepInView() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        matrix.postTranslate(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - start - end) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    private void translate(float dx, float dy) {
        if (!zoomed()) {
            return;
        }
        matrix.postTranslate(dx, dy);
        keepInView();
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && animationThread != null) {
            // a touch stops a sliding picture
            animationThread.pause();
        }
        if (flingDetector.onTouchEvent(event) && zoomed()) {
            FlingAnimation fling = new FlingAnimation();
            fling.setVelocityX(flingListener.getVelocityX());
            fling.setVelocityY(flingListener.getVelocityY());
            fling.setListener(this);
            if (animationThread == null) {
                animationThread = new AnimationThread(this, "GestureImageView");
                animationThread.start();
            }
            animationThread.begin(fling);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            translate(event.getX() - lastX, event.getY() - lastY);
        }
        lastX = event.getX();
        lastY = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0) {
            // the finger at index 0 is lifting; the next one takes its index
            lastX = event.getX(1);
            lastY = event.getY(1);
        }
        // A zoomed picture keeps one-finger drags from the pager, so they pan instead of swiping.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoomed());
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return fitScale > 0;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = Math.max(fitScale / scale(),
                Math.min(detector.getScaleFactor(), fitScale * MAX_SCALE / scale()));
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepInView();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * One fling step, on the animation thread; updateMatrix applies it.
     */
    @Override
    public synchronized void onScroll(float x, float y) {
        pendingX += x;
        pendingY += y;
    }

    @Override
    public void onScrollEnd() {
    }

    /**
     * Called by AnimationThread after each frame: the movement is applied on the UI thread, and
     * waitForFrame then waits for it to be drawn.
     */
    public void updateMatrix() {
        synchronized (this) {
            frameDrawn = false;
        }
        post(applyFling);
    }

    /**
     * Waits up to timeout ms for the next draw; true once it has happened.
     */
    public synchronized boolean waitForFrame(long timeout) throws InterruptedException {
        if (!frameDrawn) {
            wait(timeout);
        }
        return frameDrawn;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (this) {
            frameDrawn = true;
            notifyAll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animationThread != null) {
            animationThread.terminate();
            animationThread = null;
        }
    }
}
