// Stand-in for the AMap location SDK class com.amap.api.location.LocationProviderProxy: provider names.
package com.amap.api.location;

public final class LocationProviderProxy {
    /** Network (cell and Wi-Fi) positioning. */
    public static final String AMapNetwork = "lbs";

    private LocationProviderProxy() {
    }
}
