/*
 * Dialog handler that finishes TextInputActivity without calling setResult here, so no edited text
 * goes back to the caller.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

/**
 * Leaves the text editor without returning the edit.
 */
class GiveUpListener implements DialogInterface.OnClickListener {

    final TextInputActivity activity;

    GiveUpListener(TextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
