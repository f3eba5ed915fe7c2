/*
 * Closes the type filter popup through dismissTypePopup when its backdrop is tapped.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final NearbyFragment fragment;

    PopupDismissListener(NearbyFragment nearbyFragment) {
        this.fragment = nearbyFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissTypePopup();
    }
}
