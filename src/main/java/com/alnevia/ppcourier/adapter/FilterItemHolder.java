/*
 * Caches the text view of one category row and the adapter that created it.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.TextView;

class FilterItemHolder {
    TextView text;

    final FilterItemAdapter adapter;

    FilterItemHolder(FilterItemAdapter adapter){
        this.adapter = adapter;
    }
}
