package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * After the refund amount notice, opens the refund form for this order and that amount.
 */
class RefundNoticeListener implements DialogInterface.OnClickListener {

    final SupplyApplyResultActivity activity;

    RefundNoticeListener(SupplyApplyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, RefundApplyActivity.class);
        intent.putExtra("id", activity.getIntent().getStringExtra("id"));
        intent.putExtra("price", "" + activity.refundAmount);
        activity.startActivity(intent);
    }
}
