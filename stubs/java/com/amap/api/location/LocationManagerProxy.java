// Stand-in for the AMap location SDK class com.amap.api.location.LocationManagerProxy (old v1 API).
// The device position is a setting of the run: system properties ppcourier.lat and ppcourier.lng
// (degrees). Without them every request reports a failed fix (error code 1).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * Posts one fix to the listener on the main looper (the callers ask for a single fix,
     * minTime -1).
     */
    public void requestLocationData(final String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(fix(provider));
            }
        });
    }

    private static AMapLocation fix(String provider) {
        String lat = System.getProperty("ppcourier.lat");
        String lng = System.getProperty("ppcourier.lng");
        if (lat == null || lng == null) {
            return new AMapLocation(provider,
                    new AMapLocException(1, "no position: ppcourier.lat / ppcourier.lng not set"));
        }
        AMapLocation location = new AMapLocation(provider, new AMapLocException(0, "success"));
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        return location;
    }

    // There is no GPS here; the position comes from the setting either way.
    public void setGpsEnable(boolean enable) {
    }

    public void removeUpdates(AMapLocationListener listener) {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
