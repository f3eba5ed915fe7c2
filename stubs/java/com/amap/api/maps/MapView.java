// Stand-in for the AMap SDK class com.amap.api.maps.MapView: a plain view that holds an AMap and draws
// its markers, info windows and device position over a flat background (no map tiles).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        dotPaint.setColor(Color.rgb(30, 110, 230));
    }

    public AMap getMap() {
        return map;
    }

    // The map keeps its state in memory for the life of the view: nothing to create, pause,
    // resume or save.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(232, 228, 216));
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            BitmapDescriptor icon = marker.getOptions().getIcon();
            if (marker.getPosition() == null || icon == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap bitmap = icon.getBitmap();
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
            BitmapDescriptor window = marker.isInfoWindowShown() ? map.infoWindow(marker) : null;
            if (window != null) {
                canvas.drawBitmap(window.getBitmap(),
                        p.x - window.getBitmap().getWidth() / 2f + marker.getOptions().getInfoWindowOffsetX(),
                        p.y - bitmap.getHeight() - window.getBitmap().getHeight() + marker.getOptions().getInfoWindowOffsetY(),
                        null);
            }
        }
        if (map.myLocation != null) {
            Point p = projection.toScreenLocation(map.myLocation);
            // The device position is drawn as a plain 12-pixel dot. The SDK draws a location icon
            // with an accuracy circle around it.
            canvas.drawCircle(p.x, p.y, 12, dotPaint);
        }
    }
}
