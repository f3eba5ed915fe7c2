// Stand-in for the AMap search SDK class com.amap.api.services.geocoder.GeocodeResult (forward geocoding,
// which the app never requests).
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
