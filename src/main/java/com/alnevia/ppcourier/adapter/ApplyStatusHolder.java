/*
 * Caches the icon and two text views of one status row, plus the adapter that created it.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ApplyStatusHolder {
    ImageView icon;
    TextView descTextView;
    TextView timeTextView;

    final ApplyStatusAdapter adapter;

    ApplyStatusHolder(ApplyStatusAdapter adapter) {
        this.adapter = adapter;
    }
}
