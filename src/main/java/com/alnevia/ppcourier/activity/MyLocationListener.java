/*
 * Handles a location fix from the Baidu location client. Outside chat mode, it follows the user
 * with a custom marker, centres the map, and stores the fix's address and point for later
 * confirmation. It then writes the address to the text field on the UI thread. In chat mode it
 * instead reverse geocodes the fix, so ReverseGeoCodeResultListener shows a tappable address
 * bubble. Both paths stop the client, so each start yields one handled fix.
 */
package com.alnevia.ppcourier.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.alnevia.ppcourier.R;

/**
 * 当前所在的位置
 */
class MyLocationListener implements BDLocationListener {
    final LBSActivity a;
    MyLocationListener(LBSActivity a) {
        this.a = a;
    }
    public void onReceiveLocation(BDLocation location) {
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        if (!a.isChatLocation) {
            a.locationMode = MyLocationConfiguration.LocationMode.FOLLOWING;
            a.markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
            a.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(a.locationMode, true, a.markerIcon));
            a.baiduMap.setMyLocationData(locData);
            a.targetPoint = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(a.targetPoint);
            a.baiduMap.animateMapStatus(u);
            // searchKeyword and lastLatLng together let ConfirmLocationClickListener attach these
            // coordinates as long as the text field is left unchanged.
            a.searchKeyword = location.getAddrStr();
            a.lastLatLng = a.targetPoint;
            a.runOnUiThread(new SetAddressRunnable(this, location));
            a.locationClient.stop();
        } else {
            a.targetPoint = new LatLng(location.getLatitude(), location.getLongitude());
            // centerPoint must hold the fix before the geocode request, since the result bubble is
            // placed there.
            a.centerPoint = a.targetPoint;
            ReverseGeoCodeOption option =new ReverseGeoCodeOption();
            option.location(a.centerPoint);
            a.geoCoder.reverseGeoCode(option);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(a.targetPoint);
            a.baiduMap.animateMapStatus(u);
            a.locationClient.stop();
        }
    }
}
