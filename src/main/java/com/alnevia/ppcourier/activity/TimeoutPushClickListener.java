/*
 * Opens APublishResultActivity from the owning callback's activity, passing that callback's event
 * requestId as the "id" extra.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

class TimeoutPushClickListener implements View.OnClickListener {
    final TimeoutPushCallback owner;

    TimeoutPushClickListener(TimeoutPushCallback owner0) {
        owner = owner0;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, APublishResultActivity.class);
        intent.putExtra("id", owner.event.requestId);
        owner.activity.startActivity(intent);
    }
}
