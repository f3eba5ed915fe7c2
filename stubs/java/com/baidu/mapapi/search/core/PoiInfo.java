// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.core.PoiInfo: a place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public POITYPE type;
    public String address;
    public LatLng location;

    /** The stand-in only finds plain places (no bus or subway stops and lines). */
    public enum POITYPE {
        POINT
    }
}
