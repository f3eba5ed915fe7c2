/*
 * Adds the highlighted marker for the first item when the map is first filled. addMarkers creates
 * this listener only for position 0, with the selected-layout view. Failure and cancellation go on
 * to onLoadingComplete with a null bitmap, so the marker is placed whichever way the avatar load
 * ends.
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.graphics.Bitmap;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.model.PlaceInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SelectedMarkerLoadListener implements ImageLoadingListener{
    final RequestMapFragment fragment;
    final View markerView;
    final PlaceInfo item;
    final int position;

    SelectedMarkerLoadListener(RequestMapFragment fragment, View markerView, PlaceInfo item,int position) {
        this.fragment = fragment;
        this.markerView = markerView;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        LogUtils.d("started=>" + s);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        LogUtils.d("failed=>" + s + " " + failReason.getType().toString());
        onLoadingComplete(s, view, null);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The icon is a snapshot of markerView, so it is taken only after the image loader has
        // finished with the avatar.
        fragment.selectedMarker = fragment.map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .position(new LatLng(item.getLatitude(), item.getLongitude())).draggable(false));
        // MarkerAnimationCallback reads back the stored item and removes this marker through
        // selectedMarker on the first page change.
        fragment.selectedMarker.setObject(fragment.dataList.get(position));
        // The fixed 0 matches the only position addMarkers passes in; later selections set the
        // index in SelectedMarkerImageListener.
        fragment.selectedIndex = 0;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        LogUtils.d("canceled=>" + s);
        onLoadingComplete(s, view, null);
    }
}
