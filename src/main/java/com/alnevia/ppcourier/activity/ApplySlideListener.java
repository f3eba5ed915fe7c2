package com.alnevia.ppcourier.activity;

import android.view.View;

import com.alnevia.ppcourier.R;
import com.sothree.slidinguppanel.e;

/**
 * Updates the expand button text: a(View) sets detail_apply. b(View), or sliding past half, sets
 * detail_apply_cancel.
 */
class ApplySlideListener implements e {
    final BApplyActivity activity;

    ApplySlideListener(BApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View panel) {
        activity.expandButton.setText(R.string.detail_apply);
    }

    @Override
    public void a(View view, float slideOffset) {
        // Below half the text is left unchanged while sliding.
        if (slideOffset > 0.5) {
            activity.expandButton.setText(R.string.detail_apply_cancel);
        }
    }

    @Override
    public void b(View panel) {
        activity.expandButton.setText(R.string.detail_apply_cancel);
    }

    @Override
    public void c(View panel) {
    }

    @Override
    public void d(View panel) {
    }
}
