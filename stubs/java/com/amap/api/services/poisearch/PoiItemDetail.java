// Stand-in for the AMap search SDK class com.amap.api.services.poisearch.PoiItemDetail (place details,
// which the app never requests).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {
    PoiItemDetail(LatLonPoint point, String title, String snippet) {
        super(point, title, snippet);
    }
}
