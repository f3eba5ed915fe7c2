/*
 * Slide-to-choose bar: a label on each side, a background bitmap stretched between them, and a
 * thumb bitmap that rests at the centre. A drag moves the thumb from that centre position. Coming
 * within thumbLimit of the left end calls onConfirm, coming within it of the right end calls
 * onCancel, and either call locks the view against further touches. Releasing earlier snaps the
 * thumb back to the centre. onMeasure sizes the view to the background bitmap plus padding unless
 * given an exact size, and stores the viewWidth and viewHeight that onDraw and onTouchEvent use.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alnevia.ppcourier.ViewStyleables;

public class CustomSlideView extends View {

    private int viewWidth;
    private int viewHeight;
    private int downX;
    private int moveX;
    private int downY;
    /**
     * -1 means the thumb is at rest and onDraw centres it; any other value is the thumb's left
     * edge in pixels.
     */
    private int thumbX = -1;
    private Rect thumbRect;
    private Rect backgroundRect;
    private Paint paint;
    private Bitmap thumbBitmap;
    private Bitmap backgroundBitmap;
    private int thumbWidth;
    private int thumbHeight;
    private int barWidth;
    private int barHeight;
    /**
     * Distance in pixels beyond the 10 px edge stop at which a drag fires a callback; it defaults
     * to 30dp.
     */
    private int thumbLimit;
    private int textWidth;
    private int textHeight;
    private String leftText;
    private String rightText;
    private int textSize;
    private Rect leftTextBounds;
    private Rect rightTextBounds;
    private OnActionListener slideListener;
    /**
     * Set once a callback fires; after that every touch is consumed and ignored.
     */
    private boolean locked = false;

    public CustomSlideView(Context context) {
        this(context, null);
    }

    public CustomSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ViewStyleables.CustomSlideView, defStyleAttr, 0);
        // Defaults are set before the attributes are read, so an absent attribute keeps them.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        thumbLimit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            // attribute indices within the CustomSlideView styleable
            switch (attr) {
                case 0:
                    thumbBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(attr, 0));
                    break;
                case 1:
                    backgroundBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(attr, 0));
                    break;
                case 2:
                    thumbWidth = a.getDimensionPixelSize(attr, 0);
                    break;
                case 3:
                    thumbHeight = a.getDimensionPixelSize(attr, 0);
                    break;
                case 4:
                    barWidth = a.getDimensionPixelSize(attr, 0);
                    break;
                case 5:
                    barHeight = a.getDimensionPixelSize(attr, 0);
                    break;
                case 6:
                    leftText = a.getString(attr);
                    break;
                case 7:
                    rightText = a.getString(attr);
                    break;
                case 8:
                    textSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
                case 9:
                    thumbLimit = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
                    break;
            }
        }
        a.recycle();

        thumbRect = new Rect();
        backgroundRect = new Rect();
        leftTextBounds = new Rect();
        rightTextBounds = new Rect();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(textSize);
        paint.getTextBounds(leftText, 0, leftText.length(), leftTextBounds);
        paint.getTextBounds(rightText, 0, rightText.length(), rightTextBounds);
        // Label width is the wider of the two labels plus a 5 px gap, and the same width is
        // reserved on both sides.
        textWidth = Math.max(leftTextBounds.width(), rightTextBounds.width()) + 5;
        textHeight = Math.max(leftTextBounds.height(), rightTextBounds.height());
        //draw text
        canvas.drawText(leftText, getPaddingLeft(), (viewHeight + textHeight) / 2 + getPaddingBottom(), paint);
        canvas.drawText(rightText, viewWidth - textWidth - getPaddingRight(), (viewHeight + textHeight) / 2 + getPaddingBottom(), paint);
        //draw background
        backgroundRect.left = getPaddingLeft() + textWidth;
        backgroundRect.right = viewWidth - getPaddingRight() - textWidth;
        backgroundRect.top = getPaddingTop();
        backgroundRect.bottom = viewHeight - getPaddingBottom();
        // A null source rect stretches the whole bitmap into backgroundRect.
        canvas.drawBitmap(backgroundBitmap, null, backgroundRect, paint);
        //draw thumb
        if (thumbX < 0) {
            thumbRect.left = (viewWidth - thumbBitmap.getWidth()) / 2;
            thumbRect.right = (viewWidth + thumbBitmap.getWidth()) / 2;
        } else {
            // The thumb is drawn at the bitmap's own pixel size, starting from the dragged
            // position.
            thumbRect.left = thumbX;
            thumbRect.right = thumbX + thumbBitmap.getWidth();
        }
        // The thumb is always centred vertically, whatever its horizontal position.
        thumbRect.top = (viewHeight - thumbBitmap.getHeight()) / 2;
        thumbRect.bottom = (viewHeight + thumbBitmap.getHeight()) / 2;
        canvas.drawBitmap(thumbBitmap, null, thumbRect, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        // exactly
        if (specWidthMode == MeasureSpec.EXACTLY) {
            viewWidth = specWidthSize;
        } else {
            // content
            int contentWidth = getPaddingLeft() + getPaddingRight() + backgroundBitmap.getWidth();
            // at most
            if (specWidthMode == MeasureSpec.AT_MOST) {
                viewWidth = Math.min(contentWidth, specWidthSize);
            } else {
                viewWidth = contentWidth;
            }
        }

        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // exactly
        if (specHeightMode == MeasureSpec.EXACTLY) {
            viewHeight = specHeightSize;
        } else {
            // content
            int contentHeight = getPaddingTop() + getPaddingBottom() + backgroundBitmap.getHeight();
            // at most
            if (specHeightMode == MeasureSpec.AT_MOST) {
                viewHeight = Math.min(contentHeight, specHeightSize);
            } else {
                viewHeight = contentHeight;
            }
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        if (locked) {
            return handled;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("CustomView", "down");
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Returning false for a down outside the thumb means the view gets no more events
                // from that gesture, so only drags that start on the thumb move it.
                if (thumbRect.contains(downX, downY)) {
                    handled = true;
                } else {
                    handled = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("CustomView", "move");
                moveX = (int) event.getX();
                // The position is the rest position plus the finger's horizontal travel. With
                // width 600, thumb 100, down at 300 and the finger at 80, this gives 250 - 220 =
                // 30.
                thumbX = (viewWidth - thumbBitmap.getWidth()) / 2 + (moveX - downX);
                // The clamp keeps a 10 px margin at both ends.
                if (thumbX < 10) {
                    thumbX = 10;
                } else if (thumbX > (viewWidth - thumbBitmap.getWidth() - 10)) {
                    thumbX = viewWidth - thumbBitmap.getWidth() - 10;
                }
                // With thumbLimit 30 the left trigger is thumbX < 40, so the 30 from the example
                // fires onConfirm and locks the view.
                if (thumbX < thumbLimit + 10 && slideListener != null) {
                    slideListener.onConfirm();
                    locked = true;
                }
                // The right trigger mirrors it: with width 600 and thumb 100, onCancel fires once
                // thumbX exceeds 600 - 30 - 100 - 10 = 460.
                if (thumbX > viewWidth - thumbLimit - thumbBitmap.getWidth() - 10 && slideListener != null) {
                    slideListener.onCancel();
                    locked = true;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release resets the thumb to -1 so it returns to the centre. Once a callback has
                // locked the view, touches return before reaching this branch, so the thumb stays
                // where it ended.
                thumbX = -1;
                postInvalidate();
                break;
        }
        return handled;
    }

    /**
     * Without a listener, dragging moves the thumb but never fires a callback or locks the view.
     */
    public void setSlideLister(OnActionListener listener) {
        slideListener = listener;
    }
}
