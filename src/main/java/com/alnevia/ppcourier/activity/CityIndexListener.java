/*
 * On each touch of the city list, hides the soft keyboard through the search field's window token,
 * so the keyboard that searchEdit opened closes.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.index_filter_listview.CustomListener;

/**
 * Hides the keyboard when the city list is touched.
 */
class CityIndexListener implements CustomListener {

    final SelectCityActivity activity;

    CityIndexListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch() {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
    }
}
