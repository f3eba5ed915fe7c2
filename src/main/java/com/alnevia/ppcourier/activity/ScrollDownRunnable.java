/*
 * Scrolls the publish screen's root scroll view to the bottom, reaching the activity through the
 * listener that created it.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

class ScrollDownRunnable implements Runnable {

    final PublishTimeCheckListener wrapper;

    ScrollDownRunnable(PublishTimeCheckListener parent) {
        wrapper = parent;
    }

    @Override
    public void run() {
        wrapper.activity.rootScroll.fullScroll(View.FOCUS_DOWN);
    }
}
