/*
 * Keeps the apply button's label in step with the sliding panel. It shows detail_apply when
 * collapsed and detail_apply_cancel when expanded or dragged past halfway.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

import com.alnevia.ppcourier.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;

class ApplySlideListener implements PanelSlideListener {
    final BApplyActivity activity;

    ApplySlideListener(BApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelCollapsed(View panel) {
        activity.expandButton.setText(R.string.detail_apply);
    }

    @Override
    public void onPanelSlide(View view, float slideOffset) {
        // Only the upward crossing is handled here. Sliding back below 0.5 keeps the cancel label
        // until onPanelCollapsed resets it.
        if (slideOffset > 0.5) {
            activity.expandButton.setText(R.string.detail_apply_cancel);
        }
    }

    @Override
    public void onPanelExpanded(View panel) {
        activity.expandButton.setText(R.string.detail_apply_cancel);
    }

    @Override
    public void onPanelAnchored(View panel) {
    }

    @Override
    public void onPanelHidden(View panel) {
    }
}
