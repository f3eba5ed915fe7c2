/*
 * Starts a reverse geocode for a long-pressed map point so that an address bubble can be shown
 * there.
 */
package com.alnevia.ppcourier.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * 点击地图上的长按事件
 */
class MapLongClickListener implements BaiduMap.OnMapLongClickListener {
    final LBSActivity a;
    MapLongClickListener(LBSActivity a) {
        this.a = a;
    }
    @Override
    public void onMapLongClick(LatLng point) {
        // This only runs when the screen was launched without an intent action. centerPoint is set
        // before the request because ReverseGeoCodeResultListener anchors its bubble on it.
        if (a.getIntent().getAction() == null) {
            a.addressView.locationEdit.clearFocus();
            a.baiduMap.clear();
            a.centerPoint = point;
            ReverseGeoCodeOption option =new ReverseGeoCodeOption();
            option.location(point);
            a.geoCoder.reverseGeoCode(option);
        }
    }
}
