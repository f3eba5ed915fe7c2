// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.GeoCoder: reverse geocoding
// answered on the main looper. With no map data here the address is the run's ppcourier.city setting
// (if set) followed by the coordinates.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener l = listener;
        String city = System.getProperty("ppcourier.city", "");
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult((city.isEmpty() ? "" : city + " ")
                + String.format(Locale.US, "%.5f, %.5f", option.location.latitude, option.location.longitude));
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
