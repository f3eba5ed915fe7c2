/*
 * Caches the icon and two text views of one withdrawal row, plus the adapter that created it.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WithdrawStatusHolder {
    ImageView icon;
    TextView descTextView;
    TextView timeTextView;

    final WithdrawStatusAdapter adapter;

    WithdrawStatusHolder(WithdrawStatusAdapter adapter) {
        this.adapter = adapter;
    }
}
