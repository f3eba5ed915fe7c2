// Stand-in for the AMap SDK class com.amap.api.maps.model.Marker: a marker the map keeps and draws.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

/**
 * Keeps the position, attached object and info-window flag; each visible change invalidates the
 * map view, and remove drops the marker from the shared layer list.
 */
public class Marker {
    private final List<Marker> layer;
    private final View mapView;
    private final MarkerOptions options;
    private LatLng position;
    private Object object;
    private boolean infoWindowShown;

    /**
     * layer is the map's marker list, which already holds or will hold this marker.
     */
    public Marker(List<Marker> layer, View mapView, MarkerOptions options) {
        this.layer = layer;
        this.mapView = mapView;
        this.options = options;
        this.position = options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.invalidate();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        mapView.invalidate();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        mapView.invalidate();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        layer.remove(this);
        mapView.invalidate();
    }
}
