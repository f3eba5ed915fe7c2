/*
 * Re-adds the previously highlighted item as a normal map marker once its avatar load ends.
 * MarkerAnimationCallback creates it with an inflated normal-layout view. Completion, failure and
 * cancellation all add the marker, using a snapshot of that view as the icon and storing the item
 * as the marker's object.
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

class FocusMarkerLoadListener implements ImageLoadingListener{
    final MarkerAnimationCallback callback;
    final View markerView;

    FocusMarkerLoadListener(MarkerAnimationCallback callback, View markerView) {
        this.callback = callback;
        this.markerView = markerView;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        LogUtils.d("started=>"+s);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        LogUtils.d("failed=>"+s+" "+failReason.getType().toString());
        // Failure goes on to completion with a null bitmap, so the marker is still added, showing
        // whatever the view already holds.
        onLoadingComplete(s, view, null);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        LogUtils.d("success=>"+s);
        // The item is looked up through selectedIndex when the load ends, not when the listener
        // was made. SelectedMarkerImageListener sets that field to the new index when its own load
        // completes, so the order in which the two loads finish decides which item is drawn here.
        callback.pageListener.fragment.map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(markerView)).position((new LatLng(((PlaceInfo) callback.pageListener.fragment.dataList.get(callback.pageListener.fragment.selectedIndex)).getLatitude(), ((PlaceInfo) callback.pageListener.fragment.dataList.get(callback.pageListener.fragment.selectedIndex)).getLongitude()))).draggable(false)).
                setObject(callback.pageListener.fragment.dataList.get(callback.pageListener.fragment.selectedIndex));
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        LogUtils.d("canceled=>"+s);
        onLoadingComplete(s, view, null);
    }
}
