package com.alnevia.ppcourier.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.poi.PoiNearbySearchOption;

/**
 * Searches places near the shown point for the text the user types. Text the screen itself puts
 * in the field (the located address, kept in searchKeyword) starts no search.
 */
class AddressTextWatcher implements TextWatcher {

    final LBSActivity a;

    AddressTextWatcher(LBSActivity a) {
        this.a = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().equals(a.searchKeyword)) {
            a.poiSearch.searchNearby(new PoiNearbySearchOption().keyword(s.toString()).location(a.targetPoint));
        }
    }
}
