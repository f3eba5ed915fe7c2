// Stand-in for the AMap SDK class com.amap.api.maps.UiSettings: the map's controls and gestures.
package com.amap.api.maps;

public class UiSettings {
    /** Whether dragging pans the map. */
    boolean gesturesEnabled = true;

    UiSettings() {
    }

    // The stand-in map draws no location button, zoom controls or compass.
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }
}
