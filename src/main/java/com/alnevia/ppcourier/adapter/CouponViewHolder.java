/*
 * Caches the price, validity, content and root layout views of one coupon row, so each is looked
 * up once.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class CouponViewHolder {

    final CouponAdapter adapter;

    CouponViewHolder(CouponAdapter adapter) {
        this.adapter = adapter;
    }

    TextView price;
    TextView validTime;
    TextView content;
    LinearLayout root;
}
