/*
 * Keeps the activity's expandView label in step with the sliding panel. Collapsing shows
 * detail_apply, while expanding or sliding past halfway shows detail_apply_cancel. The anchored
 * and hidden states change nothing.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

import com.alnevia.ppcourier.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;

class PanelStateListener implements PanelSlideListener {
    final BApplyDialogActivity activity;

    PanelStateListener(BApplyDialogActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onPanelCollapsed(View panel) {
        activity.expandView.setText(R.string.detail_apply);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Sliding back below 0.5 does not restore the first label; only a full collapse does. An
        // offset of 0.7 followed by 0.3 keeps the cancel text.
        if (slideOffset > 0.5) {
            activity.expandView.setText(R.string.detail_apply_cancel);
        }
    }

    @Override
    public void onPanelExpanded(View panel) {
        activity.expandView.setText(R.string.detail_apply_cancel);
    }

    @Override
    public void onPanelAnchored(View panel) {

    }

    @Override
    public void onPanelHidden(View panel) {

    }
}
