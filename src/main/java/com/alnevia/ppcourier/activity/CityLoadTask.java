package com.alnevia.ppcourier.activity;

import android.os.AsyncTask;

import com.alnevia.ppcourier.model.json_model.CityModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts the cities by pinyin off the main thread and groups them under their first letter, then
 * sets up the city list.
 */
class CityLoadTask extends AsyncTask<ArrayList, Void, Void> {

    final SelectCityActivity activity;
    private final ArrayList rows = new ArrayList();
    private final ArrayList positions = new ArrayList();

    CityLoadTask(SelectCityActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills rows with a header (a CityModel named and spelled as the letter) before the cities of
     * each letter, and positions with the headers' list positions.
     */
    static void group(List cities, ArrayList rows, ArrayList positions) {
        List<CityModel> sorted = new ArrayList<CityModel>(cities);
        Collections.sort(sorted, new Comparator<CityModel>() {
            @Override
            public int compare(CityModel a, CityModel b) {
                return a.getPinyin().compareToIgnoreCase(b.getPinyin());
            }
        });
        String letter = "";
        for (CityModel city : sorted) {
            String first = city.getPinyin().substring(0, 1).toUpperCase();
            if (!first.equals(letter)) {
                letter = first;
                CityModel header = new CityModel();
                header.setName(letter);
                header.setPinyin(letter);
                positions.add(rows.size());
                rows.add(header);
            }
            rows.add(city);
        }
    }

    @Override
    protected Void doInBackground(ArrayList... params) {
        group(params[0], rows, positions);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.cityGroups.addAll(rows);
        activity.indexLetters.addAll(positions);
        activity.setupListViews();
    }
}
