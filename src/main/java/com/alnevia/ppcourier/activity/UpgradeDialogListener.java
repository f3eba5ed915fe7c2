/*
 * Dialog button handler that calls startApkDownload on AppInfoActivity with the URL captured when
 * the listener was built.
 */
package com.alnevia.ppcourier.activity;

import android.content.DialogInterface;

class UpgradeDialogListener implements DialogInterface.OnClickListener {
    
    final AppInfoActivity activity;
    
    final String url;

    UpgradeDialogListener(AppInfoActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startApkDownload(url);
    }
}
