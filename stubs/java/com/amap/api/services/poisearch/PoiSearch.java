// Stand-in for the AMap search SDK class com.amap.api.services.poisearch.PoiSearch (old v2 API): keyword
// search answered from the query, result code 0, on the main looper. With no map data here the hits
// are three places named after the keyword, 200 m apart north-east of the run's position setting
// (ppcourier.lat / ppcourier.lng); an empty keyword or no position setting finds nothing.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Locale;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        final PoiResult result = new PoiResult(query, search());
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(result, 0);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> items = new ArrayList<>();
        String lat = System.getProperty("ppcourier.lat");
        String lng = System.getProperty("ppcourier.lng");
        if (query.keyword.isEmpty() || lat == null || lng == null) {
            return items;
        }
        double baseLat = Double.parseDouble(lat);
        double baseLng = Double.parseDouble(lng);
        for (int i = 1; i <= 3; i++) {
            double step = i * 200 / 111320.0;
            LatLonPoint point = new LatLonPoint(baseLat + step, baseLng + step / Math.cos(Math.toRadians(baseLat)));
            PoiItem item = new PoiItem(point, query.keyword + " " + i,
                    String.format(Locale.US, "%.5f, %.5f", point.getLatitude(), point.getLongitude()));
            item.setCityName(query.city);
            items.add(item);
        }
        return items;
    }

    public static class Query {
        final String keyword;
        final String city;

        /** category is a POI type filter; the stand-in has no types. city is a city name or code. */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public String getQueryString() {
            return keyword;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }
}
