/*
 * Finishes the PushDetailActivity it was built with when its view is clicked.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

/**
 * Closes the push detail screen.
 */
class PushDetailBackListener implements View.OnClickListener {

    final PushDetailActivity activity;

    PushDetailBackListener(PushDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
