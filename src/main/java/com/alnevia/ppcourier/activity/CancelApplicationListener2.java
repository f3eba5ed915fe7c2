/*
 * On confirm, posts a canceldelegate step with servicetype 0 and the tripid extra from the
 * activity's starting intent, and gives DelegateStep.post a runnable that reloads the user's ask
 * through loadDelegates.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

/**
 * Cancels the user's own ask on the trip.
 */
class CancelApplicationListener2 implements DialogInterface.OnClickListener {

    final SearchJourneyResultDetailActivity activity;

    CancelApplicationListener2(SearchJourneyResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DelegateStep.post(activity, "canceldelegate", new Runnable() {
            @Override
            public void run() {
                activity.loadDelegates();
            }
        }, "servicetype", "0", "serviceid", activity.getIntent().getStringExtra("tripid"));
    }
}
