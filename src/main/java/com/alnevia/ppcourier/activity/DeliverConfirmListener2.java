/*
 * Dialog button handler that posts deliverdelegate with servicetype 1 and the request id from the
 * screen's launching intent, then reloads the bid info on success.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

/**
 * Tells the request's owner that the accepted errand was delivered.
 */
class DeliverConfirmListener2 implements DialogInterface.OnClickListener {

    final SearchRequestResultDetailActivity activity;

    DeliverConfirmListener2(SearchRequestResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DelegateStep.post(activity, "deliverdelegate", new Runnable() {
            @Override
            public void run() {
                activity.loadBidInfo();
            }
        }, "servicetype", "1", "serviceid", activity.getIntent().getStringExtra("requestid"));
    }
}
