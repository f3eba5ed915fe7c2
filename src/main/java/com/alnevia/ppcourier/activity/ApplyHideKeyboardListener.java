/*
 * On any touch on the attached view, hides the soft keyboard using the memo field's window token.
 */
package com.alnevia.ppcourier.activity;

import android.view.MotionEvent;
import android.view.View;

class ApplyHideKeyboardListener implements View.OnTouchListener {
    
    final BApplyActivity activity;

    ApplyHideKeyboardListener(BApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.inputMethodManager.hideSoftInputFromWindow(
                activity.memoEdit.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
