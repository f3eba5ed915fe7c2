/*
 * Handles a tap on a Baidu search result by hiding the keyboard and swapping the search layout
 * back for the main frame. It then stores the result's coordinates as selectedLatLng, animates the
 * map to that point and shows the result's name in the address view.
 */
package com.alnevia.ppcourier.activity.bd_map;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.alnevia.ppcourier.model.LocationInfo;

class BaiduSearchItemClickListener implements AdapterView.OnItemClickListener {
    final BaiduMapActivity activity;

    BaiduSearchItemClickListener(BaiduMapActivity baiduMapActivity) {
        this.activity = baiduMapActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.searchBox.getWindowToken(), 0);
        activity.mainFrame.setVisibility(View.VISIBLE);
        activity.searchLayout.setVisibility(View.GONE);
        activity.selectedLatLng = new LatLng(((LocationInfo) activity.results.get(i)).getLatitude(), ((LocationInfo) activity.results.get(i)).getLongitude());
        //利用animateMapStatus方法移动地图
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(activity.selectedLatLng);
        activity.baiduMap.animateMapStatus(mapStatusUpdate);
        activity.addressView.setText(((LocationInfo) activity.results.get(i)).getName());
        // Called only after every read of results at position i is done.
        activity.resetSearch();
    }
}
