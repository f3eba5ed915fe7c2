/*
 * Caches the name and code text views of one country row for reuse.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.TextView;

class CountryCodeViewHolder {
    final CountryCodeAdapter adapter;

    CountryCodeViewHolder(CountryCodeAdapter adapter){
        this.adapter = adapter;
    }

    TextView countryName;
    TextView countryCode;
}
