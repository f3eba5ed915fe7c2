/*
 * On confirm, posts a canceldelegate step with servicetype 1 and the requestid extra from the
 * activity's starting intent, and gives DelegateStep.post a runnable that reloads the user's bid
 * through loadBidInfo.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

/**
 * Cancels the user's own bid on the request.
 */
class CancelApplicationListener implements DialogInterface.OnClickListener {

    final SearchRequestResultDetailActivity activity;

    CancelApplicationListener(SearchRequestResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DelegateStep.post(activity, "canceldelegate", new Runnable() {
            @Override
            public void run() {
                activity.loadBidInfo();
            }
        }, "servicetype", "1", "serviceid", activity.getIntent().getStringExtra("requestid"));
    }
}
