/*
 * Caches the name TextView of one search result row, kept as that row's tag.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.TextView;

class SearchResultViewHolder {

    TextView text;
    final SearchResultAdapter adapter;

    SearchResultViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

}
