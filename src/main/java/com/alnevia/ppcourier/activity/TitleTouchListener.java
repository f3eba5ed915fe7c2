package com.alnevia.ppcourier.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the description field scroll its own text inside the scrolling form.
 */
class TitleTouchListener implements View.OnTouchListener {

    final XPublishActivity activity;

    TitleTouchListener(XPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The parent may intercept the touch again once the finger is lifted.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }
}
