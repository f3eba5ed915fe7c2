/*
 * Opens APublishResultActivity from the owning callback's activity, passing that callback's event
 * requestId as the "id" extra.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

class ApplicantPushClickListener implements View.OnClickListener {
    final ApplicantPushCallback owner;

    ApplicantPushClickListener(ApplicantPushCallback owner0) {
        owner = owner0;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, APublishResultActivity.class);
        intent.putExtra("id", owner.event.requestId);
        owner.activity.startActivity(intent);
    }
}
