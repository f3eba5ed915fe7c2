/*
 * Adds the highlighted marker for a newly selected item once its avatar load ends and makes that
 * item the fragment's current selection. MarkerAnimationCallback creates it with the inflated
 * selected-layout view and the new item. Failure and cancellation also run onLoadingComplete, so
 * the highlight is placed whichever way the load ends.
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

class SelectedMarkerImageListener implements ImageLoadingListener {
    final MarkerAnimationCallback callback;
    final View markerView;
    final PlaceInfo item;

    SelectedMarkerImageListener(MarkerAnimationCallback callback, View markerView, PlaceInfo item) {
        this.callback = callback;
        this.markerView = markerView;
        this.item = item;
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
        // Storing the marker as selectedMarker lets the next page change remove it.
        callback.pageListener.fragment.selectedMarker = callback.pageListener.fragment.map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .position(new LatLng(item.getLatitude(), item.getLongitude())).draggable(false));
        callback.pageListener.fragment.selectedMarker.setObject(callback.pageListener.fragment.dataList.get(callback.index));
        // selectedIndex changes only here, after the load. Until then, FocusMarkerLoadListener and
        // any further page change still see the old index.
        callback.pageListener.fragment.selectedIndex = callback.index;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        LogUtils.d("canceled=>" + s);
        onLoadingComplete(s, view, null);
    }
}
