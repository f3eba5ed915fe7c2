/*
 * Draws a clockwise arc starting at the top, whose sweep grows by one degree per spinStep while
 * spinning. startSpin and stopSpin both reset the sweep to 0, and nothing is drawn when stopped.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alnevia.ppcourier.R;

/**
 * A ring that grows by one degree on each spinStep() while spinning. AudioPlayerView steps it so
 * that one turn spans the voice clip.
 */
public class ProgressWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning = false;
    private int degrees = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(context.getResources().getColor(R.color.tab_checked));
    }

    public void startSpin() {
        spinning = true;
        degrees = 0;
        invalidate();
    }

    public void stopSpin() {
        spinning = false;
        degrees = 0;
        invalidate();
    }

    public void spinStep() {
        if (spinning) {
            // On the 360th step the sweep wraps to 0, so a full ring vanishes and starts again.
            degrees = (degrees + 1) % 360;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (spinning) {
            // The 2 px inset is half the stroke width of 4, so the ring stays inside the view's
            // edges.
            bounds.set(2, 2, getWidth() - 2, getHeight() - 2);
            canvas.drawArc(bounds, -90, degrees, false, paint);
        }
    }
}
