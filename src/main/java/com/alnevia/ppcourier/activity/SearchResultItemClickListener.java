/*
 * Selects a search result: the address text goes into the field, and a single marker is placed at
 * the matching coordinates. The list then gives way to the map, which animates to that point.
 */
package com.alnevia.ppcourier.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.alnevia.ppcourier.R;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final LBSActivity a;
    SearchResultItemClickListener(LBSActivity a) {
        this.a = a;
    }
    public void onItemClick(AdapterView av, View v, int index, long arg3) {
        a.addressView.locationEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The receiver repeats the centring once the keyboard reports hidden, so the map is
        // centred again after the keyboard closes.
        imm.hideSoftInputFromWindow(a.addressView.locationEdit.getWindowToken(),0, new MapAnimateResultReceiver(this, new Handler(), index));
        // index is used for both the adapter and searchResults, which PoiSearchResultListener
        // fills in step.
        String locationDescription = a.resultAdapter.getItem(index).toString();
        a.addressView.setLocation(locationDescription);
        // Clearing first removes any earlier marker or address bubble, leaving only the new
        // marker.
        a.baiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        OverlayOptions option = new MarkerOptions().position(a.searchResults.get(index)).icon(bitmap).draggable(false);
        Marker marker = (Marker) (a.baiduMap.addOverlay(option));
        a.resultContainer.setVisibility(View.INVISIBLE);
        a.mapView.setVisibility(View.VISIBLE);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(a.searchResults.get(index));
        a.baiduMap.animateMapStatus(u);
    }
}
