package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

/**
 * The test screen's "download" button: starts the APK download from its test address.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {

    static final String TEST_APK_URL = "http://www.courier-app.example/download/ppcourier.apk";

    final UpdateTest activity;

    UpdateConfirmListener(UpdateTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startDownload(TEST_APK_URL);
    }
}
