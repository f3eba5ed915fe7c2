package com.alnevia.ppcourier.crop_image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Clip frame laid over the crop screen: a square in the middle of the area below the top bar, the
 * rest of that area dimmed. Once the view has its size it tells the ClipReadyListener, which reads
 * the frame's size and margins (measured from the top of this view).
 */
public class ClipView extends View {

    private int customTopBarHeight;
    private int clipWidth;
    private int clipHeight;
    private int clipLeftMargin;
    private int clipTopMargin;
    private ClipReadyListener clipReadyListener;
    private boolean ready;
    private final Paint paint = new Paint();

    public ClipView(Context context) {
        super(context);
    }

    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    public void setClipReadyListener(ClipReadyListener clipReadyListener) {
        this.clipReadyListener = clipReadyListener;
    }

    /**
     * Places the frame for the current size: its side is 4/5 of the narrower side of the area below
     * the top bar, centred in that area.
     */
    public void resetLayout() {
        int areaHeight = getHeight() - customTopBarHeight;
        clipWidth = Math.min(getWidth(), areaHeight) * 4 / 5;
        clipHeight = clipWidth;
        clipLeftMargin = (getWidth() - clipWidth) / 2;
        clipTopMargin = customTopBarHeight + (areaHeight - clipHeight) / 2;
        invalidate();
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!ready && clipReadyListener != null) {
            ready = true;
            clipReadyListener.onClipReady();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int right = clipLeftMargin + clipWidth;
        int bottom = clipTopMargin + clipHeight;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xaa000000);
        canvas.drawRect(0, customTopBarHeight, getWidth(), clipTopMargin, paint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, bottom, paint);
        canvas.drawRect(right, clipTopMargin, getWidth(), bottom, paint);
        // The border lies just outside the frame, so it is not part of the clipped picture.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        canvas.drawRect(clipLeftMargin - 1, clipTopMargin - 1, right + 1, bottom + 1, paint);
    }
}
