/*
 * Shows the progress dialog before calling requestComplete, so the dialog is up for the whole time
 * the completion request runs.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

/**
 * Confirms that the service was done.
 */
class CompleteOrderListener implements DialogInterface.OnClickListener {

    final SupplyApplyResultActivity activity;

    CompleteOrderListener(SupplyApplyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.show();
        activity.requestComplete();
    }
}
