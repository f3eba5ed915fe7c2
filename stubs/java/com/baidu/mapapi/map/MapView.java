// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapView: a plain view that holds a BaiduMap
// and draws its markers, info window and device position over a flat background (no map tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        dotPaint.setColor(Color.rgb(30, 110, 230));
    }

    public BaiduMap getMap() {
        return map;
    }

    // The stand-in map draws no zoom controls.
    public void showZoomControls(boolean show) {
    }

    // The map keeps its state in memory for the life of the view: nothing to pause, resume or free.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        return true;
    }

    /** Where the info window is drawn: centred above its point, raised by its offset. */
    Rect infoWindowBounds() {
        Bitmap bitmap = map.infoWindow.bitmap.bitmap(getContext());
        Point p = map.getProjection().toScreenLocation(map.infoWindow.position);
        int w = bitmap == null ? 0 : bitmap.getWidth();
        int h = bitmap == null ? 0 : bitmap.getHeight();
        int bottom = p.y - map.infoWindow.yOffset;
        return new Rect(p.x - w / 2, bottom - h, p.x - w / 2 + w, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 228, 216));
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).icon != null) {
                Marker marker = (Marker) overlay;
                Bitmap bitmap = marker.icon.bitmap(getContext());
                Point p = map.getProjection().toScreenLocation(marker.position);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
                }
            }
        }
        if (map.myLocationEnabled && map.locationData != null) {
            Point p = map.getProjection().toScreenLocation(
                    new LatLng(map.locationData.latitude, map.locationData.longitude));
            Bitmap bitmap = map.locationConfiguration == null || map.locationConfiguration.customMarker == null
                    ? null : map.locationConfiguration.customMarker.bitmap(getContext());
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() / 2f, null);
            } else {
                canvas.drawCircle(p.x, p.y, 12, dotPaint);
            }
        }
        if (map.infoWindow != null) {
            Bitmap bitmap = map.infoWindow.bitmap.bitmap(getContext());
            if (bitmap != null) {
                Rect bounds = infoWindowBounds();
                canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
            }
        }
    }
}
