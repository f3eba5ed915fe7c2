// Stand-in for the AMap SDK class com.amap.api.maps.AMap: the map's state (camera, markers, device
// position) and its callbacks, which all arrive on the main looper.
package com.amap.api.maps;

import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 10;
    /** Last position given to the listener passed to LocationSource.activate, or null. */
    LatLng myLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private LocationSource locationSource;
    private boolean locating;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    AMap(MapView view) {
        this.view = view;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /**
     * Enabling it with a location source set makes the map call activate (posted); fixes given to
     * the listener move the device dot and the camera to it. Disabling it calls deactivate.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null || enabled == locating) {
            return;
        }
        locating = enabled;
        if (!enabled) {
            locationSource.deactivate();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (locating) {
                    locationSource.activate(new LocationSource.OnLocationChangedListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                            target = myLocation;
                            view.invalidate();
                        }
                    });
                }
            }
        });
    }

    // The device dot is a circle, so it has no angle to show.
    public void setMyLocationRotateAngle(float rotate) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, 0);
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    /**
     * Applies the change at once, while the AMap SDK moves the camera to the new position over an
     * animation.
     */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    /**
     * The callback's onCancel is never called here. The SDK calls it when an animation is
     * interrupted before it ends.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    /**
     * Applies the change at once, then posts onCameraChange/onCameraChangeFinish to the listener
     * set at this moment, and onFinish to the callback.
     */
    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        if (update.scrollX != 0 || update.scrollY != 0) {
            target = projection.fromScreenLocation(new Point(
                    Math.round(view.getWidth() / 2f + update.scrollX), Math.round(view.getHeight() / 2f + update.scrollY)));
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        view.invalidate();
        cameraChanged(callback);
    }

    private void cameraChanged(final CancelableCallback callback) {
        final OnCameraChangeListener listener = cameraChangeListener;
        final CameraPosition position = getCameraPosition();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCameraChange(position);
                    listener.onCameraChangeFinish(position);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, view, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * The markers whose position lies inside the view.
     */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<>();
        for (Marker marker : markers) {
            if (marker.getPosition() != null) {
                Point p = projection.toScreenLocation(marker.getPosition());
                if (p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight()) {
                    onScreen.add(marker);
                }
            }
        }
        return onScreen;
    }

    /**
     * onMapLoaded is posted on the view, so it runs once the view is attached and laid out.
     */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * The info window of a marker: the adapter's view, else a label with the marker's title.
     */
    BitmapDescriptor infoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null && marker.getTitle() != null) {
            TextView label = new TextView(view.getContext());
            label.setText(marker.getTitle());
            label.setBackgroundColor(Color.WHITE);
            window = label;
        }
        return window == null ? null : BitmapDescriptorFactory.fromView(window);
    }

    /**
     * Every touch goes to the touch listener. Dragging pans the map when gestures are enabled; a
     * tap goes to the marker under it (its click listener, else its info window) or to the map
     * click listener.
     */
    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                dragged |= Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
                // Only one-finger panning is handled. Every move shifts the centre by the step
                // since the last event. Pinch zooming, which the SDK supports, has no effect here.
                if (dragged && uiSettings.gesturesEnabled) {
                    target = projection.fromScreenLocation(new Point(
                            Math.round(view.getWidth() / 2f - (event.getX() - lastX)),
                            Math.round(view.getHeight() / 2f - (event.getY() - lastY))));
                    view.invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    if (uiSettings.gesturesEnabled) {
                        cameraChanged(null);
                    }
                } else {
                    tap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
    }

    private void tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            BitmapDescriptor icon = marker.getOptions().getIcon();
            if (marker.getPosition() == null || icon == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = icon.getBitmap().getWidth();
            if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - icon.getBitmap().getHeight() && y <= p.y) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /**
     * Called by MapView.onDestroy: stops location and drops pending callbacks.
     */
    void destroy() {
        handler.removeCallbacksAndMessages(null);
        setMyLocationEnabled(false);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
