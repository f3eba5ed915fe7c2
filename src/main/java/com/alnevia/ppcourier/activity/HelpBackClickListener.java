/*
 * Click handler that finishes HelpDocActivity, returning to the screen beneath it on the back
 * stack.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

/**
 * Closes the help screen.
 */
class HelpBackClickListener implements View.OnClickListener {

    final HelpDocActivity activity;

    HelpBackClickListener(HelpDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
