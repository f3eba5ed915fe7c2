/*
 * Dialog button handler that posts deliverdelegate for one delegate of the user's own trip, with
 * servicetype 0 and that delegate's id, and on success reloads the trip's delegate list so the row
 * shows its new state.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

/**
 * Tells a client of the user's own trip that the things were delivered.
 */
class DeliverConfirmListener implements DialogInterface.OnClickListener {

    final JourneyDetailMyActivity activity;
    final String delegateId;

    DeliverConfirmListener(JourneyDetailMyActivity activity, String delegateId) {
        this.activity = activity;
        this.delegateId = delegateId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DelegateStep.post(activity, "deliverdelegate", new Runnable() {
            @Override
            public void run() {
                activity.loadDelegateList();
            }
        }, "servicetype", "0", "delegateid", delegateId);
    }
}
