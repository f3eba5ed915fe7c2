/*
 * Keeps the map in step with the item pager by recentring on each selected page and handing the
 * marker swap to MarkerAnimationCallback.
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.support.v4.view.ViewPager;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.alnevia.ppcourier.model.PlaceInfo;

class MapPageChangeListener implements ViewPager.OnPageChangeListener{

    final RequestMapFragment fragment;

    MapPageChangeListener(RequestMapFragment fragment) {
        this.fragment = fragment;
    }

    // Centre the map on the selected item, then swap the highlighted marker
    @Override
    public void onPageSelected(int i) {
        // changeLatLng moves only the centre, so the zoom is kept. If the animation is cancelled,
        // the callback's empty onCancel leaves the markers unchanged.
        fragment.map.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(((PlaceInfo)fragment.dataList.get(i)).getLatitude(),((PlaceInfo)fragment.dataList.get(i)).getLongitude())),new MarkerAnimationCallback(this,i));
    }

    @Override
    public void onPageScrolled(int i, float offset, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
