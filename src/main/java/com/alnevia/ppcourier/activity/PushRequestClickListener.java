/*
 * Opens BApplyDialogActivity for the pushed request. The event's content goes in as the "id" extra
 * and the applicant detail route as the "interface" extra. All croutons are then cancelled so the
 * banner disappears once tapped.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.event.PushRequestEvent;

import de.keyboardsurfer.android.widget.crouton.Crouton;

class PushRequestClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final PushRequestEvent event;

    PushRequestClickListener(BaseActivity activity0, PushRequestEvent event0) {
        activity = activity0;
        event = event0;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BApplyDialogActivity.class);
        intent.putExtra("id", event.content);
        intent.putExtra("interface", "?r=request/detail-for-applicant");
        activity.startActivity(intent);

        Crouton.cancelAllCroutons();
    }
}
