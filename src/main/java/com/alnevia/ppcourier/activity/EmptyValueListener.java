/*
 * An AudioCallback whose onResult takes no action, whatever result it receives.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.audio.AudioCallback;

class EmptyValueListener implements AudioCallback {
    final BApplyDialogActivity activity;

    EmptyValueListener(BApplyDialogActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onResult(Object success) {

    }
}
