/*
 * On confirm, posts a closeservice step with servicetype 0 and the tripid extra, as against 1 for
 * requests. The runnable given to DelegateStep.post hides the close and edit views, then reloads
 * the ask list with loadDelegateList.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Closes the user's own trip; it can then no longer be edited or closed.
 */
class CancelTripListener implements DialogInterface.OnClickListener {

    final JourneyDetailMyActivity activity;

    CancelTripListener(JourneyDetailMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DelegateStep.post(activity, "closeservice", new Runnable() {
            @Override
            public void run() {
                activity.closeTripView.setVisibility(View.GONE);
                activity.editView.setVisibility(View.GONE);
                activity.loadDelegateList();
            }
        }, "servicetype", "0", "serviceid", activity.getIntent().getStringExtra("tripid"));
    }
}
