package com.alnevia.ppcourier.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.alnevia.ppcourier.R;

/**
 * Builds the info window of a guide map marker: the info layout, filled by the owner from the
 * model the marker carries.
 */
class GuideInfoWindowAdapter implements AMap.InfoWindowAdapter {
    final GuidePageTwoFragment owner;

    GuideInfoWindowAdapter(GuidePageTwoFragment guideFragment) {
        this.owner = guideFragment;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = LayoutInflater.from(owner.getActivity()).inflate(R.layout.guide_page_2_info_window, null);
        owner.bindMarkerInfoWindow(view, marker);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
