/*
 * Positive-button handler of the completion dialog: it shows the shared progress dialog unless it
 * is already up, then sends the complete request.
 */
package com.alnevia.ppcourier.fragment;

import android.content.DialogInterface;

class ConfirmCompleteListener implements DialogInterface.OnClickListener {

    final ApplicantFragment fragment;

    ConfirmCompleteListener(ApplicantFragment in) {
        fragment = in;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(fragment.progressDialog != null && !fragment.progressDialog.isShowing()) {
            fragment.progressDialog.show();
        }

        fragment.completeOrder();
    }
}
