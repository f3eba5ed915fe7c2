/*
 * When the dialog button is pressed, posts an acceptdelegate step through DelegateStep.post with
 * servicetype 1 and this bid's delegateId, and hands it a runnable that reloads the bid list
 * through activity.loadBidders.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

/**
 * Accepts a bid on the user's own request (the other waiting bids are then declined).
 */
class AcceptConfirmListener2 implements DialogInterface.OnClickListener {

    final RequestDetailMyActivity activity;
    final String applicantId, delegateId, score;

    AcceptConfirmListener2(RequestDetailMyActivity activity, String applicantId, String delegateId, String score) {
        this.activity = activity;
        this.applicantId = applicantId;
        this.delegateId = delegateId;
        this.score = score;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Here servicetype "1" goes with requests; the trip-side listeners send "0" for the same
        // step names.
        DelegateStep.post(activity, "acceptdelegate", new Runnable() {
            @Override
            public void run() {
                activity.loadBidders();
            }
        }, "servicetype", "1", "delegateid", delegateId);
    }
}
