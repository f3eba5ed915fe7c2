/*
 * Caches the icon and caption views of one grid cell, plus the adapter that created it.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareDialogGridHolder {
    ImageView icon;
    TextView text;

    final ShareDialogGridAdapter adapter;

    ShareDialogGridHolder(ShareDialogGridAdapter adapter) { this.adapter = adapter; }
}
