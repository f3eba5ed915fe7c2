/*
 * When the applicant popup is tapped, opens APublishResultActivity, passing the owning event's
 * requestId as the "id" extra.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

class ApplicantListClickListener implements View.OnClickListener {

    final ApplicantListCallback owner;

    ApplicantListClickListener(ApplicantListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, APublishResultActivity.class);
        intent.putExtra("id", owner.event.requestId);
        owner.activity.startActivity(intent);
    }
}
