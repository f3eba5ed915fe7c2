/*
 * Runs after each camera movement on the guide map ends. It projects the owner's stored position
 * to screen pixels, shifts it 75dp down, converts it back to a map point, and adds a flat,
 * non-draggable background marker there. The owner keeps that marker in centerMarker, and
 * IntroRequestCallback removes it when no intros come back. The listener is attached in the
 * owner's onLocationChanged between two camera moves, so the scroll that follows ends in this
 * callback.
 */
package com.alnevia.ppcourier.fragment;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.CommonUtils;

class GuideCameraChangeListener implements AMap.OnCameraChangeListener {
    final GuidePageTwoFragment owner;

    GuideCameraChangeListener(GuidePageTwoFragment guideFragment) {
        this.owner = guideFragment;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //取得屏幕点对应的经纬度
        Projection projection = owner.aMap.getProjection();
        // The offset is applied in screen space rather than in degrees, so the marker sits the
        // same 75dp below the user at any zoom.
        Point screen_location = projection.toScreenLocation(new LatLng(owner.latitude, owner.longitude));
        screen_location = new Point(screen_location.x, screen_location.y + CommonUtils.dpToPx(owner.getActivity(), 75));
        LatLng map_location = projection.fromScreenLocation(screen_location);
        //在该位置添加背景标记
        View mapBgView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.view_map_bg, null);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(map_location)
                .icon(BitmapDescriptorFactory.fromView(mapBgView))
                .draggable(false)
                .setFlat(true);
        // Each finished camera change adds another marker, and the field holds only the most
        // recently added one.
        owner.centerMarker = owner.aMap.addMarker(markerOptions);
    }
}
