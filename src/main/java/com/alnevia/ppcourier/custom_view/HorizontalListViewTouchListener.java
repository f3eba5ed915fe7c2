/*
 * Passes every touch on the view to its gesture detector and reports whether the detector consumed
 * the event.
 */
package com.alnevia.ppcourier.custom_view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewTouchListener implements View.OnTouchListener {

    final HorizontalListView listView;

    HorizontalListViewTouchListener(HorizontalListView horizontalListView) {
        listView = horizontalListView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        return listView.gestureDetector.onTouchEvent(ev);
    }
}
