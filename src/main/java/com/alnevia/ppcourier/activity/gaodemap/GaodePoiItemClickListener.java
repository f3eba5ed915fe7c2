/*
 * Turns a tapped POI search hit into the selected point. It closes the search layout, pans the map
 * there and sends a reverse-geocode query, so the nearby-places list refills through the
 * activity's onRegeocodeSearched.
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

class GaodePoiItemClickListener implements AdapterView.OnItemClickListener {
    final GaodeMapActivity activity;

    GaodePoiItemClickListener(GaodeMapActivity gaodeMapActivity) {
        this.activity = gaodeMapActivity;
    }


    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        activity.inputManager.hideSoftInputFromWindow(activity.searchBox.getWindowToken(), 0);
        activity.frameLayout.setVisibility(View.VISIBLE);
        activity.searchLayout.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.confirmButton.setVisibility(View.VISIBLE);
        // poiResults has to be read before clearSearch at the end, which empties it.
        activity.selectedLatitude = activity.poiResults.get(i).getLatitude();
        activity.selectedLongitude = activity.poiResults.get(i).getLongitude();
        activity.aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(activity.selectedLatitude, activity.selectedLongitude)));
        LatLonPoint latLonPoint = new LatLonPoint(activity.poiResults.get(i).getLatitude(), activity.poiResults.get(i).getLongitude());
        // Storing the point before sending makes onRegeocodeSearched accept this reply and drop
        // replies to earlier requests.
        activity.pendingRegeocodePoint = latLonPoint;

        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, GeocodeSearch.AMAP);
        activity.geocodeSearch.getFromLocationAsyn(query);
        // Emptying the list shows the progress bar until the reply arrives.
        if (activity.regeocodeResults != null) {
            activity.regeocodeResults.clear();
            activity.regeocodeAdapter.notifyDataSetChanged();
        }
        activity.clearSearch();
    }
}
