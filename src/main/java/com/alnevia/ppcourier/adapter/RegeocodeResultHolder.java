/*
 * Caches the name and address views and the selection mark of one result row, plus the adapter
 * that created it.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RegeocodeResultHolder {
    TextView addrTextView;
    TextView subAddrTextView;
    ImageView selectedIcon;

    final RegeocodeResultAdapter adapter;

    RegeocodeResultHolder(RegeocodeResultAdapter adt){
        this.adapter = adt;
    }
}
