/*
 * Returns the tapped coupon to whichever activity started CouponListActivity for a result.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.json_model.CouponModel;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponListActivity activity;

    CouponItemClickListener(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The coupon's id, price and content travel as extras under the keys id, price and
        // content, and the caller must read the same keys.
        intent.putExtra("id", ((CouponModel) activity.coupons.get(position)).getCouponid());
        intent.putExtra("price", ((CouponModel) activity.coupons.get(position)).getPrice());
        intent.putExtra("content", ((CouponModel) activity.coupons.get(position)).getContent());
        // RESULT_OK and the intent are set before finish, so the result reaches the caller.
        activity.setResult(activity.RESULT_OK, intent);
        activity.finish();
    }
}
