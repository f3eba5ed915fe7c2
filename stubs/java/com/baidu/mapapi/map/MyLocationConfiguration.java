// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MyLocationConfiguration: how the device
// position is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public final LocationMode locationMode;
    public final boolean enableDirection;
    /** Image of the device position, or null for a plain dot. */
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    /** FOLLOWING keeps the map centred on the device position. */
    public enum LocationMode {
        NORMAL, FOLLOWING
    }
}
