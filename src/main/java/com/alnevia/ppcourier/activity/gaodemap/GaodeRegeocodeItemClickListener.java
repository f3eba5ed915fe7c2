/*
 * Marks the tapped nearby place as the only selected entry, which the confirm button later
 * returns, and pans the map to it.
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.alnevia.ppcourier.model.LocationInfo;

class GaodeRegeocodeItemClickListener implements AdapterView.OnItemClickListener {
    final GaodeMapActivity activity;

    GaodeRegeocodeItemClickListener(GaodeMapActivity gaodeMapActivity) {
        this.activity = gaodeMapActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        for (LocationInfo info : activity.regeocodeResults) {
            info.setSelected(false);
        }
        activity.regeocodeResults.get(i).setSelected(true);
        activity.regeocodeAdapter.notifyDataSetChanged();

        // Only the camera moves: selectedLatitude stays as it was and no reverse-geocode is sent,
        // so the list is not rebuilt.
        activity.aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(activity.regeocodeResults.get(i).getLatitude(), activity.regeocodeResults.get(i).getLongitude())));
    }
}
