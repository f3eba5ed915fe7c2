/*
 * Closes the app info screen by finishing AppInfoActivity when the attached view is clicked.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

class AppInfoCloseListener implements View.OnClickListener {
    final AppInfoActivity activity;

    AppInfoCloseListener(AppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
