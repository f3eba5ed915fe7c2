/*
 * Image-loading callback for one page of the picture pager. When loading ends, with either the
 * bitmap or the failure placeholder set by PicsPagerAdapter, it hides that page's progress bar and
 * shows its GestureImageView.
 */
package com.alnevia.ppcourier.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.alnevia.ppcourier.gesture_imageview.GestureImageView;

class PicLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final PicsPagerAdapter photoPagerAdapter;
    final ProgressBar progressBar;
    final GestureImageView imageView;

    PicLoadListener(PicsPagerAdapter photoPagerAdapter, ProgressBar progressBar,
                    GestureImageView imageView) {
        super();
        this.photoPagerAdapter = photoPagerAdapter;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    /**
     * Start and cancel leave the views as they are, so after a cancelled load the progress bar
     * stays visible and the image stays hidden.
     */
    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
