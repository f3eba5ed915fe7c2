/*
 * Resets RequestCounter's count before opening PushRequestListActivity. It then cancels all
 * croutons so the tapped banner goes away.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;

import de.keyboardsurfer.android.widget.crouton.Crouton;

class PushListClickListener implements View.OnClickListener {
    final BaseActivity activity;

    PushListClickListener(BaseActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onClick(View v) {
        com.alnevia.ppcourier.config.RequestCounter.resetRequestCount();
        activity.startActivity(new Intent(activity, PushRequestListActivity.class));
        Crouton.cancelAllCroutons();
    }
}
