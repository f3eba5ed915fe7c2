/*
 * Slide-to-confirm control. A label is drawn on the right, a track bitmap fills the space to its
 * left, and a thumb bitmap is dragged along the track. The measured size is cached in viewWidth
 * and viewHeight for onDraw and onTouchEvent. Touch handling moves slidePosition and redraws. When
 * the thumb passes a threshold that lies slideRange short of the far end, the listener fires once
 * and the control stops reacting to touches.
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

public class SingleSlideView extends View {
	private int slideWidth;
	private int slideHeight;
	private int thumbWidth;
	private int thumbHeight;
	private int textSize;

	private String text;
	private Bitmap thumbBitmap;
	private Bitmap backgroundBitmap;
	private Paint paint;

	private int slideRange;

	private int viewWidth;
	private int viewHeight;
	private int textWidth;
	private int textHeight;
	private int downX;
	private int downY;
	private int moveX;
	/**
	 * -1 marks the resting state, in which the thumb is drawn at x = 10.
	 */
	private int slidePosition = -1;
	/**
	 * Once true, every later touch is consumed and ignored, so the thumb stays where it was
	 * dragged.
	 */
	private boolean slideFinished = false;

	private Rect groundRect;
	private Rect thumbRect;
	private Rect textRect;

	private OnValueSettledListener slideListener;

	public SingleSlideView(Context context) {
		this(context, null);
	}

	public SingleSlideView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SingleSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				ViewStyleables.CustomSlideView, defStyleAttr, 0);
		// Only attributes set in XML are visited; an absent size keeps the 16sp or 30dp default.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		slideRange = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		// Indexes follow the CustomSlideView styleable: 0 is the thumb, 1 the track, 2 to 5 sizes,
		// 7 the label, 8 the text size, 9 the trigger range.
		for (int i = 0; i < array.getIndexCount(); i++) {
			int attr = array.getIndex(i);
			switch (attr) {
			case 0:
				this.thumbBitmap = BitmapFactory.decodeResource(getResources(),
						array.getResourceId(attr, 0));
				break;
			case 1:
				this.backgroundBitmap = BitmapFactory.decodeResource(
						getResources(), array.getResourceId(attr, 0));
				break;
			case 2:
				this.slideWidth = array.getDimensionPixelSize(attr, 0);
				break;
			case 3:
				this.slideHeight = array.getDimensionPixelSize(attr, 0);
				break;
			case 4:
				this.thumbWidth = array.getDimensionPixelSize(attr, 0);
				break;
			case 5:
				this.thumbHeight = array.getDimensionPixelSize(attr, 0);
				break;
			case 7:
				this.text = array.getString(attr);
				break;
			case 8:
				this.textSize = array.getDimensionPixelSize(attr,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_SP, 16,
								getResources().getDisplayMetrics()));
				break;
			case 9:
				this.slideRange = array
						.getDimensionPixelSize(
								attr,
								(int) TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP, 30,
										getResources().getDisplayMetrics()));
				break;
			default:
				break;
			}
		}
		array.recycle();
		thumbRect = new Rect();
		groundRect = new Rect();
		textRect = new Rect();
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// draw the text
		paint.setTextSize(textSize);
		// The label is measured on every draw; its width plus 5px is reserved at the right for the
		// text.
		paint.getTextBounds(text, 0, text.length(), textRect);
		textWidth = textRect.width() + 5;
		textHeight = textRect.height();
		// The text is right-aligned inside the right padding. Its baseline is roughly the vertical
		// centre shifted down by half the text height, plus the bottom padding.
		canvas.drawText(text, viewWidth - textWidth - getPaddingRight(), (
				viewHeight + textHeight) / 2 + getPaddingBottom(), paint);

		// draw the background of slide
		groundRect.left = getPaddingLeft() + 10;
		groundRect.right = (viewWidth - getPaddingRight() - textWidth);
		groundRect.top = getPaddingTop();
		groundRect.bottom = viewHeight - getPaddingBottom();
		canvas.drawBitmap(backgroundBitmap, null, groundRect, paint);

		// draw the thumbnail
		if (slidePosition < 0) {
			thumbRect.left = 10;
			thumbRect.right = thumbBitmap.getWidth() + 10;
		} else {
			thumbRect.left = slidePosition;
			thumbRect.right = slidePosition + thumbBitmap.getWidth();
		}
		// The thumb is centred vertically from its bitmap height, whatever the track height is.
		thumbRect.top = (viewHeight - thumbBitmap.getHeight()) / 2;
		thumbRect.bottom = (viewHeight + thumbBitmap.getHeight()) / 2;
		canvas.drawBitmap(thumbBitmap, null, thumbRect, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		// Without an exact width, the track bitmap's width plus padding is wanted. Under AT_MOST
		// it is capped: a 300px track with 10px padding on each side wants 320, and a limit of 250
		// gives 250.
		if (widthSpecMode == MeasureSpec.EXACTLY) {
			viewWidth = widthSpecSize;
		} else {
			int desired = getPaddingLeft() + getPaddingRight()
					+ backgroundBitmap.getWidth();
			if (widthSpecMode == MeasureSpec.AT_MOST) {
				viewWidth = Math.min(desired, widthSpecSize);
			} else {
				viewWidth = desired;
			}
		}

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		if (heightSpecMode == MeasureSpec.EXACTLY) {
			viewHeight = heightSpecSize;
		} else {
			int desired = getPaddingTop() + getPaddingBottom()
					+ backgroundBitmap.getHeight();
			if (heightSpecMode == MeasureSpec.AT_MOST) {
				viewHeight = Math.min(desired, heightSpecSize);
			} else {
				viewHeight = desired;
			}
		}
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isProcessed = true;
		if (slideFinished)
			return isProcessed;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d("CustomView", "down");
			downX = (int) event.getX();
			downY = (int) event.getY();
			// Returning false for a press outside the thumb means the rest of that gesture is not
			// delivered here.
			if (!thumbRect.contains(downX, downY))
				isProcessed = false;
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = (int) event.getX();
			// The thumb's left edge follows the finger's offset from the press point, starting
			// from the 10px rest position.
			slidePosition = moveX - downX + 10;
			// Clamped to [10, viewWidth - thumb width - 10]; for a 400px view and a 60px thumb
			// that is [10, 330].
			if (slidePosition < 10)
				slidePosition = 10;
			else if (slidePosition > viewWidth - thumbBitmap.getWidth() - 10)
				slidePosition = viewWidth - thumbBitmap.getWidth() - 10;
			// With a 30px range the trigger is any position above 400 - 30 - 60 - 10 = 300.
			// Without a listener, crossing it neither fires nor locks the control.
			if (slidePosition > viewWidth - slideRange - thumbBitmap.getWidth()
					- 10 && slideListener != null) {
				slideListener.onValueSettled();
				slideFinished = true;
			}
			postInvalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Lifting or cancelling before the trigger snaps the thumb back to rest. After the
			// trigger this line is not reached, because the early return keeps the thumb at the
			// end.
			slidePosition = -1;
			postInvalidate();
			break;
		default:
			break;
		}
		return isProcessed;
	}

	public void setSlideLister(OnValueSettledListener listener) {
		this.slideListener = listener;
	}
}
