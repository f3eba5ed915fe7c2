/*
 * When the list area of a new-request popup is tapped, resets the request counter, opens
 * PushRequestListActivity and dismisses the popups.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import com.alnevia.ppcourier.config.RequestCounter;

class PushListClickListener2 implements View.OnClickListener {

    final PushEventActivity activity;

    PushListClickListener2(PushEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reset before opening the list, so the next popup's count starts from zero.
        RequestCounter.resetRequestCount();
        Intent intent = new Intent(activity, PushRequestListActivity.class);
        activity.startActivity(intent);
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
    }
}
