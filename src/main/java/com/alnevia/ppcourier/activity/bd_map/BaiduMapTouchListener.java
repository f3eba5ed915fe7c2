/*
 * Hides the soft keyboard of the map screen's search box whenever the attached view, the search
 * result list, is touched.
 */
package com.alnevia.ppcourier.activity.bd_map;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BaiduMapTouchListener implements View.OnTouchListener {

    final BaiduMapActivity activity;

    BaiduMapTouchListener(BaiduMapActivity parent) {
        activity = parent;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.searchBox.getWindowToken(), 0);
        // Returning false lets the list still scroll and deliver item clicks after the keyboard is
        // hidden.
        return false;
    }
}
