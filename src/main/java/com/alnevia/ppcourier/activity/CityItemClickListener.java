/*
 * indexLetters holds the positions of the letter header rows in cityGroups, so any position found
 * there is a header. Every other position is cast to CityModel, and its name is passed to
 * returnCity.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.json_model.CityModel;

/**
 * Returns the tapped city; a tap on a letter header does nothing.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCityActivity activity;

    CityItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.indexLetters.contains(position)) {
            activity.returnCity(((CityModel) activity.cityGroups.get(position)).getName());
        }
    }
}
