/*
 * Dialog button listener that closes the address edit screen, whichever button was pressed.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final AddressEditDetailActivity activity;

    FinishOnClickListener(AddressEditDetailActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
