/*
 * Shows one point on an AMap map for viewing only. The caller's lat and lng extras, given as
 * strings, position a non-draggable marker titled with addr, whose info window is opened and on
 * which the camera centres at zoom 16. The back bar closes the activity, and the lifecycle methods
 * forward to the MapView.
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;

public class GaodeMapForViewActivity extends BaseActivity implements View.OnClickListener {

    private TextView actionIconView;
    private MapView mapView;
    private AMap aMap;
    private double latitude;
    private double longitude;
    private String address;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_baidu_map_back_linear_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gaode_map_for_view);

        actionIconView = (TextView) findViewById(R.id.new_baidu_action_iconic);
        actionIconView.setTypeface(MyApplication.getIconTypeface());
        findViewById(R.id.new_baidu_map_back_linear_layout).setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.activity_gaode_map_view);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Both extras must be decimal strings: Double.parseDouble throws NullPointerException when
        // an extra is missing and NumberFormatException for other text.
        latitude = Double.parseDouble(getIntent().getStringExtra("lat"));
        longitude = Double.parseDouble(getIntent().getStringExtra("lng"));
        address = getIntent().getStringExtra("addr");
        // defaultMarker takes a hue in degrees from 0 to 360, and 210 lies between cyan and blue.
        Marker marker = aMap.addMarker(new MarkerOptions().title(address)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(210.0F))
                .draggable(false));
        // The marker is created without a position and placed afterwards, before its info window
        // is shown.
        marker.setPosition(new LatLng(latitude, longitude));
        marker.showInfoWindow();
        // The camera jumps to the marker's point without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
