/*
 * Long-press listener for the picture-detail screen that does nothing and returns false, so the
 * long press is reported as not consumed.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

class PicsDetailLongClickListener implements View.OnLongClickListener {

    final PicsDetailActivity activity;

    PicsDetailLongClickListener(PicsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

}
