/*
 * When the publish-timeout popup is tapped, opens APublishResultActivity, passing the event's
 * requestId as the "id" extra.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

class PublishTimeoutClickListener implements View.OnClickListener {

    final PublishTimeoutCallback owner;

    PublishTimeoutClickListener(PublishTimeoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, APublishResultActivity.class);
        intent.putExtra("id", owner.event.requestId);
        owner.activity.startActivity(intent);
    }
}
