/*
 * Handles a tap on the card's accept button by asking for confirmation in a dialog titled with the
 * applicant's nickname. Only the positive button goes on, through ConfirmAcceptListener; cancel
 * just closes the dialog.
 */
package com.alnevia.ppcourier.applicant;

import android.app.AlertDialog;
import android.view.View;

class AcceptClickListener implements View.OnClickListener {
    final ApplicantCard my;

    AcceptClickListener(ApplicantCard applicantCard) {
        this.my = applicantCard;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(my.getContext())
                .setTitle("确认接受 " + my.getNickname() + " 的请求？")
                .setPositiveButton("确认", new ConfirmAcceptListener(this))
                .setNegativeButton("取消", null).show();
    }
}
