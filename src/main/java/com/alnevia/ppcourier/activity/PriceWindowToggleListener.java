/*
 * Switches the publish screen between two price-entry modes. One is a single price window using
 * priceInput1. The other is a pair of side layouts using priceInput21 and priceInput22. Each tap
 * flips the visibility of the layouts, shows or hides the divider between the sides, swaps the tip
 * text, and moves focus to the first input of the mode now shown.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.alnevia.ppcourier.R;

/**
 * The toggle button switches between the price window and the two side price layouts.
 */
class PriceWindowToggleListener implements View.OnClickListener {

    final APublishActivity activity;
    final LinearLayout priceWindowLayout;
    final LinearLayout sideLayoutA;
    final LinearLayout sideLayoutB;

    /**
     * The three layouts are passed in by the activity, while the divider, tip and inputs are read
     * from the activity's fields.
     */
    PriceWindowToggleListener(APublishActivity parent, LinearLayout layoutSpecial, LinearLayout layoutSideA, LinearLayout layoutSideB) {
        activity = parent;
        priceWindowLayout = layoutSpecial;
        sideLayoutA = layoutSideA;
        sideLayoutB = layoutSideB;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.view_price_window_change_icon) {
            // Only GONE and VISIBLE are handled. A price window set to INVISIBLE makes the tap do
            // nothing.
            if (priceWindowLayout.getVisibility() == View.GONE) {
                sideLayoutA.setVisibility(View.GONE);
                sideLayoutB.setVisibility(View.GONE);
                priceWindowLayout.setVisibility(View.VISIBLE);
                activity.exchangeDivider.setVisibility(View.GONE);
                activity.priceTip.setText(R.string.price_tip_1);
                activity.priceInput1.requestFocus();
            } else if (priceWindowLayout.getVisibility() == View.VISIBLE) {
                sideLayoutA.setVisibility(View.VISIBLE);
                sideLayoutB.setVisibility(View.VISIBLE);
                priceWindowLayout.setVisibility(View.GONE);
                activity.exchangeDivider.setVisibility(View.VISIBLE);
                activity.priceTip.setText(R.string.price_tip_2);
                activity.priceInput21.requestFocus();
            }
        }
    }
}
