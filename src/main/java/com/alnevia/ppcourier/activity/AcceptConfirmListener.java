package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

/**
 * Accepts an ask on the user's own trip (applyId is the ask; operator and chainId name its client and the
 * trip).
 */
class AcceptConfirmListener implements DialogInterface.OnClickListener {

    final JourneyDetailMyActivity activity;
    final String applyId, operator, chainId;

    AcceptConfirmListener(JourneyDetailMyActivity activity, String applyId, String operator, String chainId) {
        this.activity = activity;
        this.applyId = applyId;
        this.operator = operator;
        this.chainId = chainId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DelegateStep.post(activity, "acceptdelegate", new Runnable() {
            @Override
            public void run() {
                activity.loadDelegateList();
            }
        }, "servicetype", "0", "delegateid", applyId);
    }
}
