/*
 * On every edit, filters activity.cities against the lower-cased text and regroups the matches
 * with CityLoadTask.group into cityGroups and indexLetters. It then redraws the adapter and passes
 * the raw text to toggleIndexBar.
 */
package com.alnevia.ppcourier.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.alnevia.ppcourier.model.json_model.CityModel;

import java.util.ArrayList;

/**
 * Narrows the city list to the cities whose name, pinyin or initials contain the typed text; the
 * index bar is hidden while text is typed.
 */
class CitySearchWatcher implements TextWatcher {

    final SelectCityActivity activity;

    CitySearchWatcher(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made before cityAdapter exists are dropped, since there is no list to redraw yet.
        if (activity.cityAdapter == null) return;
        String text = s.toString().toLowerCase();
        ArrayList found = new ArrayList();
        for (Object o : activity.cities) {
            CityModel city = (CityModel) o;
            // Only pinyin and acronym are lower-cased; the name is matched as stored. Empty text
            // matches every city, because contains("") is true, so clearing the field brings back
            // the full grouped list.
            if (city.getName().contains(text) || city.getPinyin().toLowerCase().contains(text)
                    || city.getAcronym().toLowerCase().contains(text)) {
                found.add(city);
            }
        }
        // Both lists are cleared first because group only appends; without this, rows and headers
        // from the previous search would remain.
        activity.cityGroups.clear();
        activity.indexLetters.clear();
        CityLoadTask.group(found, activity.cityGroups, activity.indexLetters);
        activity.cityAdapter.notifyDataSetChanged();
        activity.toggleIndexBar(s.toString());
    }
}
