/*
 * When the result popup is tapped, opens BApplyResultActivity with the owning event's requestId as
 * the "id" extra, started from the owner's activity.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

class ApplyResultClickListener implements View.OnClickListener {

    final ApplyResultCallback2 owner;

    ApplyResultClickListener(ApplyResultCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, BApplyResultActivity.class);
        intent.putExtra("id", owner.event.requestId);
        owner.activity.startActivity(intent);
    }
}
