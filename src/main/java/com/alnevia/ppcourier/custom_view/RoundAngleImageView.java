/*
 * ImageView that rounds each of its four corners with its own radius. The view is first drawn into
 * an offscreen bitmap. Each corner helper then erases the small region between the corner and a
 * quarter circle, and the result is copied to the real canvas. The radii come from styled
 * attributes, with one shared radius used as the fallback for any corner left unset.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alnevia.ppcourier.R;

/**
 * 圆角imageView
 */
public class RoundAngleImageView extends ImageView {
    /**
     * Radii are in pixels; a corner whose radius stays 0 builds an empty path and erases nothing.
     */
    private float bottomLeftRadius = 0;
    private float bottomRightRadius = 0;
    private float topLeftRadius = 0;
    private float topRightRadius = 0;
    private float cornerRadius = 0;

    /**
     * DST_OUT removes the bitmap's pixels wherever this opaque paint draws, which leaves those
     * corner pixels transparent.
     */
    private Paint cornerPaint;
    /**
     * A null xfermode gives ordinary drawing when the finished bitmap is copied onto the view's
     * canvas.
     */
    private Paint bitmapPaint;


    public RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {

            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.RoundAngleImageView);
            // The shared radius at index 4 is read first, so indices 0 to 3 (bottom-left,
            // bottom-right, top-left, top-right) default to it; with a shared radius of 8px and
            // only top-left set to 4px, the other three corners use 8px.
            cornerRadius = array.getDimension(
                    4,
                    cornerRadius);
            bottomLeftRadius = array.getDimension(
                    0,
                    cornerRadius);
            bottomRightRadius = array.getDimension(
                    1,
                    cornerRadius);

            topLeftRadius = array.getDimension(
                    2,
                    cornerRadius);

            topRightRadius = array.getDimension(
                    3,
                    cornerRadius);
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    /**
     * The path runs from the left edge down at r, to the corner, along the top edge to r, then
     * back along the quarter arc. The filled wedge is only what lies outside the circle of radius
     * r centred at (r, r).
     */
    private void drawTopLeftCorner(Canvas canvas) {

        Path corner = new Path();
        corner.moveTo(0, topLeftRadius);
        corner.lineTo(0, 0);
        corner.lineTo(topLeftRadius, 0);

        RectF oval = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
        // On the oval, -90 degrees is the top point (r, 0), and a sweep of -90 goes back to the
        // left point (0, r), closing the wedge.
        corner.arcTo(oval, -90, -90);
        corner.close();
        canvas.drawPath(corner, cornerPaint);
    }

    /**
     * Mirrors the top-left wedge at the bottom edge: the arc starts at 90 degrees, the oval's
     * bottom point, and sweeps to 180, its left point.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path corner = new Path();
        corner.moveTo(0, canvas.getHeight() - bottomLeftRadius);
        corner.lineTo(0, canvas.getHeight());
        corner.lineTo(bottomLeftRadius, canvas.getHeight());

        RectF oval = new RectF(0, canvas.getHeight() - 2 * bottomLeftRadius, 0
                + 2 * bottomLeftRadius, canvas.getHeight());
        corner.arcTo(oval, 90, 90);
        corner.close();
        canvas.drawPath(corner, cornerPaint);
    }

    /**
     * The arc starts at 0 degrees, the right point of the oval, and sweeps to 90, its bottom
     * point, matching the two straight edges along the right and bottom sides.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path corner = new Path();
        corner.moveTo(canvas.getWidth() - bottomRightRadius,
                canvas.getHeight());
        corner.lineTo(canvas.getWidth(), canvas.getHeight());
        corner.lineTo(canvas.getWidth(), canvas.getHeight()
                - bottomRightRadius);

        RectF oval = new RectF(canvas.getWidth() - 2 * bottomRightRadius,
                canvas.getHeight() - 2 * bottomRightRadius,
                canvas.getWidth(), canvas.getHeight());
        corner.arcTo(oval, 0, 90);
        corner.close();
        canvas.drawPath(corner, cornerPaint);
    }

    /**
     * The arc starts at -90 degrees, the top point, and sweeps to 0, the right point, which is
     * where the straight line down the right edge began.
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path corner = new Path();
        corner.moveTo(canvas.getWidth(),
                topRightRadius);
        corner.lineTo(canvas.getWidth(), 0);
        corner.lineTo(canvas.getWidth() - topRightRadius, 0);
        RectF oval = new RectF(
                canvas.getWidth() - 2 * topRightRadius,
                0, canvas.getWidth(), 0 + 2
                * topRightRadius);

        corner.arcTo(oval, -90, 90);
        corner.close();
        canvas.drawPath(corner, cornerPaint);
    }

    /**
     * Drawing into an offscreen bitmap keeps the erasing paint from punching holes in whatever
     * lies behind this view. A view-sized ARGB_8888 bitmap is allocated on every draw and recycled
     * once it has been copied.
     */
    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas temp = new Canvas(bitmap);
        super.draw(temp);
        drawTopLeftCorner(temp);
        drawTopRightCorner(temp);
        drawBottomLeftCorner(temp);
        drawBottomRightCorner(temp);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        bitmap.recycle();
    }


}
