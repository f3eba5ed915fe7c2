// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Projection: converts between view pixels and
// coordinates.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Linear around the view centre, which shows the map's centre: one pixel is 360 / (256 * 2^zoom)
 * degrees of longitude, and that times cos(latitude) degrees of latitude. It always uses the
 * current map state.
 */
public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double lngPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, map.zoom));
    }

    private double latPerPixel() {
        return lngPerPixel() * Math.cos(Math.toRadians(map.target.latitude));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(map.target.latitude - (point.y - map.view.getHeight() / 2.0) * latPerPixel(),
                map.target.longitude + (point.x - map.view.getWidth() / 2.0) * lngPerPixel());
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point(
                (int) Math.round(map.view.getWidth() / 2.0 + (latLng.longitude - map.target.longitude) / lngPerPixel()),
                (int) Math.round(map.view.getHeight() / 2.0 - (latLng.latitude - map.target.latitude) / latPerPixel()));
    }
}
