/*
 * Holds a single TextView for a row of FilterAdapter.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.TextView;

class TextViewHolder {
    final FilterAdapter owner;
    TextView textView;
    TextViewHolder(FilterAdapter owner) {
        this.owner = owner;
    }
}
