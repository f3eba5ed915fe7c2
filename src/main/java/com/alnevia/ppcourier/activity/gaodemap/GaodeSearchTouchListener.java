/*
 * Hides the keyboard on every touch of the search result list, returning false so the list still
 * scrolls and handles item clicks.
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class GaodeSearchTouchListener implements View.OnTouchListener {
    final GaodeMapActivity activity;

    GaodeSearchTouchListener(GaodeMapActivity gaodeMapActivity) {
        this.activity = gaodeMapActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.searchBox.getWindowToken(), 0);
        return false;
    }
}
