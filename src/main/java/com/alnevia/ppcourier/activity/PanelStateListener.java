package com.alnevia.ppcourier.activity;

import android.view.View;

import com.alnevia.ppcourier.R;
import com.sothree.slidinguppanel.e;

class PanelStateListener implements e {
    final BApplyDialogActivity activity;

    PanelStateListener(BApplyDialogActivity activity0) {
        activity = activity0;
    }

    @Override
    public void a(View panel) {
        activity.expandView.setText(R.string.detail_apply);
    }

    @Override
    public void a(View panel, float slideOffset) {
        // The label switches to detail_apply_cancel past half-way but does not switch back when
        // sliding below it. Only a(View) restores detail_apply.
        if (slideOffset > 0.5) {
            activity.expandView.setText(R.string.detail_apply_cancel);
        }
    }

    @Override
    public void b(View panel) {
        activity.expandView.setText(R.string.detail_apply_cancel);
    }

    @Override
    public void c(View panel) {

    }

    @Override
    public void d(View panel) {

    }
}
