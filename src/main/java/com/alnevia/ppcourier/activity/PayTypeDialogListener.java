package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

import com.alnevia.ppcourier.R;

/**
 * Maps the chosen dialog entry to payType: 1 for pay_offline, 2 for pay_zhifubao.
 */
class PayTypeDialogListener implements DialogInterface.OnClickListener {
    final APublishActivity activity;

    PayTypeDialogListener(APublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pay method sheet hands the chosen menu item's id as which. Any other value leaves
        // both payType and the icon unchanged.
        if (which == R.id.pay_offline) {
            activity.payType = 1;
            activity.payMethodIcon.setImageResource(R.drawable.offline_pay_select);

        } else if (which == R.id.pay_zhifubao) {
            activity.payType = 2;
            activity.payMethodIcon.setImageResource(R.drawable.zhifubao_pay_select);
        }
    }
}
