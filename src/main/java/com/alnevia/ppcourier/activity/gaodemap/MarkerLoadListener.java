/*
 * Adds one normal-layout map marker for a non-first item once its avatar load ends. addMarkers
 * supplies the inflated view, the item and its position. Failure and cancellation both go on to
 * onLoadingComplete with a null bitmap, so the item gets a marker whichever way the load ends.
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

class MarkerLoadListener implements ImageLoadingListener{
    final RequestMapFragment fragment;
    final View markerView;
    final PlaceInfo item;
    final int position;

    MarkerLoadListener(RequestMapFragment fragment, View markerView, PlaceInfo item,int position) {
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
        // The icon is a snapshot of markerView taken now, after the loader has set the avatar. The
        // marker's object is dataList[position], the same item addMarkers passed in;
        // MarkerAnimationCallback and onMarkerClick read it back.
        fragment.map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markerView))
                .position(new LatLng(item.getLatitude(), item.getLongitude())).draggable(false)).
                setObject(fragment.dataList.get(position));
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        LogUtils.d("canceled=>" + s);
        onLoadingComplete(s, view, null);
    }
}
