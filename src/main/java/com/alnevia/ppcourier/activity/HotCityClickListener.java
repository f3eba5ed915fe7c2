/*
 * Item click handler that passes returnCity the hotCities entry at the tapped position, so the
 * list shown must keep the same order as hotCities.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped hot city.
 */
class HotCityClickListener implements AdapterView.OnItemClickListener {

    final SelectCityActivity activity;

    HotCityClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.returnCity((String) activity.hotCities.get(position));
    }
}
