/*
 * Touch listener that hides the soft keyboard opened for the publish title field whenever the
 * attached view is touched.
 */
package com.alnevia.ppcourier.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PublishTouchListener implements View.OnTouchListener {

    final APublishActivity activity;

    PublishTouchListener(APublishActivity parent) {
        activity = parent;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(activity.titleEdit.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view still scrolls, clicks and
        // focuses as usual.
        return false;
    }
}
