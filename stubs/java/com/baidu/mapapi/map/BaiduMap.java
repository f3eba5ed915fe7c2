// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BaiduMap: the map's state (centre, zoom,
// overlays, info window, device position) and its touch callbacks.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 12;
    boolean myLocationEnabled;
    MyLocationConfiguration locationConfiguration;
    MyLocationData locationData;
    InfoWindow infoWindow;

    private final Projection projection = new Projection(this);
    private OnMapTouchListener touchListener;
    private OnMapLongClickListener longClickListener;
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (locationConfiguration != null
                && locationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            target = new LatLng(data.latitude, data.longitude);
        }
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        // The stub applies the zoom as given, with no clamping to a level range as the Baidu map
        // does.
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        view.invalidate();
    }

    /** Applied at once: the stand-in map does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Projection getProjection() {
        return projection;
    }

    /** Removes all overlays and the info window. */
    public void clear() {
        overlays.clear();
        infoWindow = null;
        view.invalidate();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.invalidate();
    }

    /**
     * onMapLoaded is posted on the view, so it runs once the view is attached and laid out.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Every touch goes to the touch listener. Dragging pans the map; a tap on the info window
     * goes to its click listener; a press held still past the long-press time goes to the
     * long-click listener.
     */
    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        // Only single-finger actions are matched here; a second finger's down and up actions fall
        // to default, so there is no pinch zoom or rotation, unlike the Baidu map.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                dragged |= Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
                if (dragged) {
                    target = projection.fromScreenLocation(new Point(
                            Math.round(view.getWidth() / 2f - (event.getX() - lastX)),
                            Math.round(view.getHeight() / 2f - (event.getY() - lastY))));
                    view.invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    Point point = new Point(Math.round(event.getX()), Math.round(event.getY()));
                    // The stub reports a long click only when the finger lifts after the timeout
                    // without passing the slop, whereas the Baidu map reports it while the finger
                    // is still held down.
                    if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                        if (longClickListener != null) {
                            longClickListener.onMapLongClick(projection.fromScreenLocation(point));
                        }
                    } else if (infoWindow != null && view.infoWindowBounds().contains(point.x, point.y)) {
                        infoWindow.listener.onInfoWindowClick();
                    }
                }
                break;
            default:
                break;
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }
}
