/*
 * Caches the image view of one time row and the adapter that created it.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;

class ApplyTimeHolder {
    ImageView icon;

    final ApplyTimeAdapter adapter;

    ApplyTimeHolder(ApplyTimeAdapter adapter) {
        this.adapter = adapter;
    }
}
