/*
 * Ignores isChecked and the button and calls SupplyPayActivity.updatePayAmount on every change, in
 * either direction, so all of the recomputation stays in the activity.
 */
package com.alnevia.ppcourier.activity;

import android.widget.CompoundButton;

/**
 * Recomputes the amount due when the use-balance switch changes.
 */
class BalanceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SupplyPayActivity activity;

    BalanceSwitchListener(SupplyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updatePayAmount();
    }
}
