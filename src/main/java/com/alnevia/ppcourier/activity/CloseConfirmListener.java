/*
 * On confirm, posts a closeservice step with servicetype 1 and the requestid extra. The runnable
 * given to DelegateStep.post hides the close and edit texts, then reloads the bid list with
 * loadBidders.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Closes the user's own request; it can then no longer be edited or closed.
 */
class CloseConfirmListener implements DialogInterface.OnClickListener {

    final RequestDetailMyActivity activity;

    CloseConfirmListener(RequestDetailMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DelegateStep.post(activity, "closeservice", new Runnable() {
            @Override
            public void run() {
                activity.closeText.setVisibility(View.GONE);
                activity.editText.setVisibility(View.GONE);
                activity.loadBidders();
            }
        }, "servicetype", "1", "serviceid", activity.getIntent().getStringExtra("requestid"));
    }
}
