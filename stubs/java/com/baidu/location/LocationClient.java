// Stand-in for the Baidu location SDK class com.baidu.location.LocationClient. The device position is a
// setting of the run: system properties ppcourier.lat and ppcourier.lng (degrees); without them each fix
// is a failed one (type 62). Fixes arrive on the main looper: one after start(), then one every scan
// span while started. The address, if asked for, is the ppcourier.city setting (if set) and the
// coordinates.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDLocationListener listener;
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
            listener.onReceiveLocation(fix());
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        if (this.listener == listener) {
            stop();
            this.listener = null;
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private BDLocation fix() {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("ppcourier.lat");
        String lng = System.getProperty("ppcourier.lng");
        if (lat == null || lng == null) {
            location.locType = 62;
            location.latitude = Double.MIN_VALUE;
            location.longitude = Double.MIN_VALUE;
            return location;
        }
        location.locType = 61;
        location.latitude = Double.parseDouble(lat);
        location.longitude = Double.parseDouble(lng);
        if (option.needAddress) {
            String city = System.getProperty("ppcourier.city", "");
            location.addrStr = (city.isEmpty() ? "" : city + " ")
                    + String.format(Locale.US, "%.5f, %.5f", location.latitude, location.longitude);
        }
        return location;
    }
}
