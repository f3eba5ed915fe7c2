/*
 * Runs the accept action when the confirmation dialog's positive button is pressed, reaching the
 * card through AcceptClickListener. actionType 1 submits the offline confirmation, 2 opens
 * payment, and other values do nothing.
 */
package com.alnevia.ppcourier.applicant;

import android.content.DialogInterface;

class ConfirmAcceptListener implements DialogInterface.OnClickListener {
    final AcceptClickListener my;

    ConfirmAcceptListener(AcceptClickListener acceptClickListener) {
        this.my = acceptClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (my.my.actionType == 1) {
            my.my.submitOfflineConfirm();
        } else if (my.my.actionType == 2) {
            my.my.openPayActivity();
        }
    }
}
