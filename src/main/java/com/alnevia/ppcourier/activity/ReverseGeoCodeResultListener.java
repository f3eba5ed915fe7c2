/*
 * Turns a reverse geocode result into a tappable address bubble at the activity's centerPoint.
 * InfoWindowClickListener handles taps on the bubble.
 */
package com.alnevia.ppcourier.activity;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 坐标——>文字描述
 */
class ReverseGeoCodeResultListener implements OnGetGeoCoderResultListener {
    final LBSActivity a;
    ReverseGeoCodeResultListener(LBSActivity a) {
        this.a = a;
    }
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The text must be set before fromView, which snapshots the view into a bitmap; a later
        // text change would not show on the map.
        a.infoWindowText.setText(result.getAddress());
        BitmapDescriptor bmp = BitmapDescriptorFactory.fromView(a.infoWindowView);
        // Passing this gives the click listener access to the activity.
        InfoWindow infoWindow = new InfoWindow(bmp, a.centerPoint, 10, new InfoWindowClickListener(this));
        a.baiduMap.showInfoWindow(infoWindow);
    }
}
