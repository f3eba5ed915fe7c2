/*
 * Shows the activity's progress dialog first and then calls requestCancel, so the dialog is
 * already up while the cancel request runs.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

/**
 * Confirms cancelling the unpaid order.
 */
class CancelOrderListener implements DialogInterface.OnClickListener {

    final SupplyApplyResultActivity activity;

    CancelOrderListener(SupplyApplyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.show();
        activity.requestCancel();
    }
}
