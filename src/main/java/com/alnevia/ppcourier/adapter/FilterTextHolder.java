/*
 * Caches the text view of one text row and the adapter that created it.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.TextView;

class FilterTextHolder {
    TextView text;

    final FilterTextAdapter adapter;

    FilterTextHolder(FilterTextAdapter adapter){
        this.adapter = adapter;
    }
}
