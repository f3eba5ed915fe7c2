/*
 * Any dialog button, since which is not checked, posts the "receivedelegate" step through
 * DelegateStep.post. The step carries servicetype "1" and the request id from the screen's intent,
 * and DelegateStep.post is handed a follow-up that reloads the bidders.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

/**
 * Confirms that the delivered errand of the user's own request arrived.
 */
class ReceiveConfirmListener implements DialogInterface.OnClickListener {

    final RequestDetailMyActivity activity;

    ReceiveConfirmListener(RequestDetailMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DelegateStep.post(activity, "receivedelegate", new Runnable() {
            @Override
            public void run() {
                // This is passed to DelegateStep.post, which decides when it runs; it refreshes
                // the screen's bidder list.
                activity.loadBidders();
            }
        }, "servicetype", "1", "serviceid", activity.getIntent().getStringExtra("requestid"));
    }
}
