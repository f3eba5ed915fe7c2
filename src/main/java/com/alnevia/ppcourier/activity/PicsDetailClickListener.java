/*
 * Finishes the picture-detail activity when a pager image is tapped, so a single tap on any page
 * closes the whole viewer.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

// Closes the picture detail screen
class PicsDetailClickListener implements View.OnClickListener {
    final PicsPagerAdapter photoPagerAdapter;

    PicsDetailClickListener(PicsPagerAdapter photoPagerAdapter) {
        super();
        this.photoPagerAdapter = photoPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        photoPagerAdapter.activity.finish();
    }
}
