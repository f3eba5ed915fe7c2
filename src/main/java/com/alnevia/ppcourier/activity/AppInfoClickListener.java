/*
 * Click handler for the app info screen. Its body tests FeatureFlags.enabled and takes no action
 * in either case.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

import com.alnevia.ppcourier.config.FeatureFlags;

class AppInfoClickListener implements View.OnClickListener {
    final AppInfoActivity activity;

    AppInfoClickListener(AppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (FeatureFlags.enabled) {
        }
    }
}
