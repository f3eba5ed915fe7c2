// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.GeoCodeResult (forward
// geocoding, which the app never requests).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private GeoCodeResult() {
    }
}
