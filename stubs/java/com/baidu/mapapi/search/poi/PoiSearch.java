// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.poi.PoiSearch: nearby search answered
// from the request, on the main looper. With no map data here the hits are three places named after
// the keyword, 200 m apart north-east of the given centre; an empty keyword or no centre finds nothing
// (RESULT_NOT_FOUND).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final OnGetPoiSearchResultListener l = listener;
        final PoiResult result = new PoiResult();
        if (option.keyword == null || option.keyword.isEmpty() || option.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            for (int i = 1; i <= 3; i++) {
                double step = i * 200 / 111320.0;
                PoiInfo info = new PoiInfo();
                info.type = PoiInfo.POITYPE.POINT;
                info.location = new LatLng(option.location.latitude + step,
                        option.location.longitude + step / Math.cos(Math.toRadians(option.location.latitude)));
                info.address = String.format(Locale.US, "%s %d (%.5f, %.5f)", option.keyword, i,
                        info.location.latitude, info.location.longitude);
                result.getAllPoi().add(info);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
