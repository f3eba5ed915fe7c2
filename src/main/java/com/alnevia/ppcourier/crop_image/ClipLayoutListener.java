/*
 * Runs once after the crop screen's source image has been laid out, passing that image's top
 * offset to the activity so it can build the clip overlay.
 */
package com.alnevia.ppcourier.crop_image;

import android.view.ViewTreeObserver;

class ClipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ClipPictureActivity activity;

    ClipLayoutListener(ClipPictureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first because global layout fires again and again, including
        // when setupClipView adds the overlay, which would otherwise run setup a second time.
        this.activity.srcImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // 初始化 ClipView
        int top = this.activity.srcImage.getTop();
        this.activity.setupClipView(top);
    }
}
