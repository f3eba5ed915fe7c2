/*
 * On every touch, hides the soft keyboard using the memo box's window token. It returns false so
 * the touched view still handles the event itself.
 */
package com.alnevia.ppcourier.activity;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final BApplyDialogActivity activity;

    HideKeyboardTouchListener(BApplyDialogActivity activity0) {
        activity = activity0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //hide keyboard
        activity.inputMethodManager.hideSoftInputFromWindow(activity.memoEdit.getWindowToken(), 0);
        return false;
    }
}
