package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alnevia.ppcourier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A wheel of text items, turned by dragging up or down; the item in the middle is the chosen one.
 * The list wraps around. velocity is the pixel offset of the wheel from its rest position: after a
 * drag, PickerScrollHandler eases it back to 0 and then finishScroll reports the chosen item.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private List<String> data = new ArrayList<String>();
    private int selected = 0;
    float velocity = 0;
    Timer scrollTimer;
    private Handler handler = new PickerScrollHandler(this);
    private onSelectListener selectListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(context.getResources().getColor(R.color.text_dark));
    }

    /**
     * Shows the given items with the second one chosen (the first one sits above it), or the only
     * one when there is just one.
     */
    public void setData(List<String> data) {
        this.data = data;
        selected = data.size() > 1 ? 1 : 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        selectListener = listener;
    }

    private float itemHeight() {
        return getHeight() / 5f;
    }

    void finishScroll() {
        if (selectListener != null && !data.isEmpty()) {
            selectListener.onSelect(data.get(selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollTimer != null) {
                    scrollTimer.cancel();
                    scrollTimer = null;
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                velocity += event.getY() - lastY;
                lastY = event.getY();
                // A drag down by more than half an item brings the item above into the middle.
                while (velocity > itemHeight() / 2) {
                    selected = (selected - 1 + data.size()) % data.size();
                    velocity -= itemHeight();
                }
                while (velocity < -itemHeight() / 2) {
                    selected = (selected + 1) % data.size();
                    velocity += itemHeight();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollTimer = new Timer();
                scrollTimer.schedule(new PickerScrollTimerTask(this, handler), 0, 10);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) return;
        float centerY = getHeight() / 2f;
        for (int i = -2; i <= 2; i++) {
            int index = ((selected + i) % data.size() + data.size()) % data.size();
            float y = centerY + i * itemHeight() + velocity;
            // Items shrink and fade with their distance from the middle.
            float scale = 1 - Math.min(1, Math.abs(y - centerY) / (getHeight() / 2f)) * 0.5f;
            paint.setTextSize(itemHeight() * 0.6f * scale);
            paint.setAlpha((int) (255 * scale));
            canvas.drawText(data.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
