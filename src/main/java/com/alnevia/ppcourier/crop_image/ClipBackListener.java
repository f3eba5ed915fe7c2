/*
 * Click handler for the crop screen's back control: it finishes the activity without setting a
 * result, so the default canceled result is returned.
 */
package com.alnevia.ppcourier.crop_image;

import android.view.View;

class ClipBackListener implements View.OnClickListener {
    final ClipPictureActivity activity;

    ClipBackListener(ClipPictureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
