// Stand-in for the Baidu location SDK class com.baidu.location.BDLocation: one fix.
package com.baidu.location;

public class BDLocation {
    /** 61: fix found; 62: no fix (then both coordinates are Double.MIN_VALUE). */
    int locType;
    double latitude;
    double longitude;
    String addrStr;

    BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres: the position is the run's setting, taken as exact. */
    public float getRadius() {
        return 0;
    }

    /** The address, if the option asked for it; null otherwise. */
    public String getAddrStr() {
        return addrStr;
    }
}
