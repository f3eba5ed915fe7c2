package com.alnevia.ppcourier.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * XPublishActivity's twin of HideKeyboardTouchListener: a touch on the form hides the keyboard.
 */
class HideKeyboardTouchListener3 implements View.OnTouchListener {
    final XPublishActivity activity;

    HideKeyboardTouchListener3(XPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.titleEdit.getWindowToken(), 0);
        // Returning false lets the touch carry on to the view's normal handling.
        return false;
    }
}
