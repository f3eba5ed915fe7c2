/*
 * Closes the coupon screen by finishing AllCouponActivity when the attached view is clicked.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

class CouponCloseListener implements View.OnClickListener {
    
    final AllCouponActivity activity;

    CouponCloseListener(AllCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
