/*
 * When the detail area of a new-request popup is tapped, opens BApplyDialogActivity for the
 * request carried in the PushRequestEvent and dismisses the popups.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.event.PushRequestEvent;

class PushDetailClickListener implements View.OnClickListener {

    final PushEventActivity activity;
    final PushRequestEvent event;

    PushDetailClickListener(PushEventActivity activity, PushRequestEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BApplyDialogActivity.class);
        // The event's content field is what carries the request id for this event type.
        intent.putExtra("id", event.content);
        // Passed as an extra alongside the id for the dialog activity to read.
        intent.putExtra("interface", "?r=request/detail-for-applicant");
        activity.startActivity(intent);
        // Cancelling after the start call removes the popup that was tapped.
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
    }
}
