/*
 * Long-pressing the price keypad's delete key clears the whole price field that has focus, not
 * just one character, and hides that field's validation tip. Only the first focused field among
 * the three price inputs is cleared. An already empty field is left as it is, and its tip keeps
 * its current visibility.
 */
package com.alnevia.ppcourier.activity;

import android.text.TextUtils;
import android.view.View;

import com.alnevia.ppcourier.R;

/**
 * This long click listener will clear price input.
 */
class PriceClearLongClickListener implements View.OnLongClickListener {

    final APublishActivity activity;

    PriceClearLongClickListener(APublishActivity parent) {
        activity = parent;
    }

    @Override
    public boolean onLongClick(View view) {

        // The long press is consumed even when the view is not the delete key or no price input
        // has focus, because true is returned in every case.
        if (view.getId() == R.id.price_key_delete) {
            if (activity.priceInput1.isFocused()) {
                if (!TextUtils.isEmpty(activity.priceInput1.getText().toString())) {
                    activity.priceInput1.setText("");
                    activity.validateTip1.setVisibility(View.INVISIBLE);
                }
            } else if (activity.priceInput21.isFocused()) {
                if (!TextUtils.isEmpty(activity.priceInput21.getText().toString())) {
                    activity.priceInput21.setText("");
                    activity.validateTip21.setVisibility(View.INVISIBLE);
                }
            } else if (activity.priceInput22.isFocused()) {
                if (!TextUtils.isEmpty(activity.priceInput22.getText().toString())) {
                    activity.priceInput22.setText("");
                    activity.validateTip22.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Returning true marks the long press as handled, so the normal click is not delivered
        // when the finger lifts.
        return true;
    }
}
