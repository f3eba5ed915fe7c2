/*
 * When the receipt dialog's button is pressed, posts the receivedelegate step for this trip to
 * DelegateStep, with a runnable that reloads the asks through loadDelegates.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

/**
 * Confirms that the things bought on the trip arrived.
 */
class ReceiveConfirmListener2 implements DialogInterface.OnClickListener {

    final SearchJourneyResultDetailActivity activity;

    ReceiveConfirmListener2(SearchJourneyResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sends service type 0 with the trip id from the launching intent as serviceid; if the
        // tripid extra is missing, getStringExtra passes null on.
        DelegateStep.post(activity, "receivedelegate", new Runnable() {
            @Override
            public void run() {
                activity.loadDelegates();
            }
        }, "servicetype", "0", "serviceid", activity.getIntent().getStringExtra("tripid"));
    }
}
