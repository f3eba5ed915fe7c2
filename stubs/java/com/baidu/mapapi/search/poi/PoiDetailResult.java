// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.poi.PoiDetailResult (place details,
// which the app never requests).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private PoiDetailResult() {
    }
}
