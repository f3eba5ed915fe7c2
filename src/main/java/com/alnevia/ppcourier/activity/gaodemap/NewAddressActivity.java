/*
 * Lets the user pick an address on an AMap map and post it to the server as the default address.
 * Setting this activity as the map's location source leads the map to call activate, which starts
 * location updates. Each good fix, and each finger lift once the map has loaded, sets the selected
 * coordinates and starts an asynchronous reverse geocode whose result fills the address field.
 * Touch selection depends on onMapLoaded having computed the screen center, so touches before then
 * change nothing. Pressing the OK view sends the fields and any selected coordinates in one POST.
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.app.ProgressDialog;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

public class NewAddressActivity extends BaseActivity implements View.OnClickListener,AMapLocationListener,AMap.OnMapLoadedListener,
        AMap.OnMapTouchListener,LocationSource,GeocodeSearch.OnGeocodeSearchListener
{

    private MapView mapView;
    private AMap map;

    private LocationManagerProxy locationManager;
    /**
     * Last successful location fix; both stay 0 until the first fix, and activate treats 0,0 as no
     * fix yet.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Point that gets saved: each good fix and each touch on the map overwrite it, so whichever
     * came last wins.
     */
    private double selectedLatitude = 0;
    private double selectedLongitude = 0;

    /**
     * Formatted address from the latest reverse geocode; the address field is given the same
     * value.
     */
    private String address;
    private String lastAddress;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Read once in onCreate and reused to turn screenCenter into coordinates.
     */
    private Projection projection;
    private  LatLng centerLatLng;
    /**
     * Pixel center of the map view, set in onMapLoaded; null before then, which makes onTouch skip
     * selection.
     */
    private Point screenCenter;
    private GeocodeSearch geocodeSearch;

    private TextView iconicTextView;
    private TextView okTextView;
    private EditText nicknameEditText;
    private EditText phoneEditText;
    private EditText addrEditText;

    private InputMethodManager inputMethodManager;
    ProgressDialog progressDialog;

    private Marker locationMarker;

    /**
     * Builds a form POST to the saveaddr endpoint with the session token and the address text as
     * it stands, which may have been edited after a reverse geocode filled it. Phone and name are
     * sent only when non-empty, isdefault is always 1, and the response goes to
     * SaveAddressCallback with this activity.
     */
    private void saveAddress()
    {
        if(progressDialog != null)
            progressDialog.show();
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/saveaddr";
        DebugLog.logHttp(url);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token",UserSession.getToken());
        params.addBodyParameter("addr",addrEditText.getText().toString());

        if(!TextUtils.isEmpty(phoneEditText.getText().toString()))
            params.addBodyParameter("receiverphone",phoneEditText.getText().toString());
        if(!TextUtils.isEmpty(nicknameEditText.getText().toString()))
            params.addBodyParameter("receivername",nicknameEditText.getText().toString());
        // Coordinates are sent only when they are not both zero. They stay 0 until a location
        // fix or a map touch sets them, so without either the address goes out with no lat/lng.
        if(selectedLatitude != 0 || selectedLongitude != 0)
        {
            params.addBodyParameter("lat",selectedLatitude+"");
            params.addBodyParameter("lng",selectedLongitude+"");
        }

        params.addBodyParameter("isdefault","1");
        HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,url,params,new SaveAddressCallback(this));
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener)
    {
        if(latitude != 0 || longitude != 0)
        {
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude,longitude),50,"autonavi");
            geocodeSearch.getFromLocationAsyn(query);
        }
        locationChangedListener = onLocationChangedListener;
        if(locationManager == null)
        {
            locationManager = LocationManagerProxy.getInstance(this);
            // Requests updates from the lbs provider with this activity as the
            // AMapLocationListener, then enables GPS on the same proxy.
            locationManager.requestLocationData("lbs", -1,15,this);
            locationManager.setGpsEnable(true);
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.back_linear_layout:
                this.finish();
                break;
            case R.id.action_ok_tv:
                //保存地址
                saveAddress();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_address);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        iconicTextView = (TextView)findViewById(R.id.action_iconic_tv);
        iconicTextView.setTypeface(MyApplication.getIconTypeface());
        findViewById(R.id.back_linear_layout).setOnClickListener(this);

        okTextView = (TextView)findViewById(R.id.action_ok_tv);
        okTextView.setOnClickListener(this);

        nicknameEditText = (EditText)findViewById(R.id.nickname_et);
        phoneEditText = (EditText)findViewById(R.id.phone_et);
        addrEditText = (EditText)findViewById(R.id.addr_et);

        mapView = (MapView)findViewById(R.id.activity_gaode_map_view);
        // MapView needs each activity lifecycle call forwarded to it, here and in onResume,
        // onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);


        map.setLocationSource(this);
        map.setMyLocationEnabled(true);
        UiSettings uiSettings = map.getUiSettings();
        //显示定位按钮
        uiSettings.setMyLocationButtonEnabled(true);

        uiSettings.setZoomControlsEnabled(false);

        //指南针不显示
        uiSettings.setCompassEnabled(false);

        // The map starts at zoom 17, and the projection below is read after this camera move.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(17);
        map.moveCamera(cameraUpdate);

        projection = map.getProjection();

        map.setOnMapTouchListener(this);
        map.setOnMapLoadedListener(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Location updates are stopped before the map view is destroyed.
        deactivate();
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i)
    {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation)
    {
        if(locationChangedListener != null && aMapLocation!=null)
        {
            if(aMapLocation.getAMapException().getErrorCode() == 0)
            {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();

                selectedLatitude = aMapLocation.getLatitude();
                selectedLongitude = aMapLocation.getLongitude();

                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude,longitude),50,"autonavi");
                geocodeSearch.getFromLocationAsyn(query);
                locationChangedListener.onLocationChanged(aMapLocation);
                if(locationMarker != null)
                    locationMarker.setPosition(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude()));


                float bearing = map.getCameraPosition().bearing;
                map.setMyLocationRotateAngle(bearing);

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mapView.onPause();
    }


    @Override
    public void onLocationChanged(Location location)
    {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onTouch(MotionEvent motionEvent)
    {
        if(motionEvent!=null)
        {
            switch (motionEvent.getAction())
            {
                case MotionEvent.ACTION_UP:
                    com.lidroid.xutils.util.LogUtils.d("UP-->" + motionEvent.getX() + " " + motionEvent.getY());
                    if(projection != null && screenCenter != null)
                    {
                        centerLatLng = projection.fromScreenLocation(screenCenter);
                        selectedLatitude = centerLatLng.latitude;
                        selectedLongitude = centerLatLng.longitude;

                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(selectedLatitude,selectedLongitude),50,"autonavi");
                        geocodeSearch.getFromLocationAsyn(query);
                        com.lidroid.xutils.util.LogUtils.d(centerLatLng.latitude + "\n" + centerLatLng.longitude);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMapLoaded()
    {
        int w = mapView.getWidth();
        int h = mapView.getHeight();
        screenCenter = new Point(w/2,h/2);
        centerLatLng = projection.fromScreenLocation(screenCenter);
        com.lidroid.xutils.util.LogUtils.d(centerLatLng.latitude + "\n" + centerLatLng.longitude);

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i)
    {
        if(regeocodeResult!=null)
        {
            address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            lastAddress = address;
            addrEditText.setText(address);
        }
    }

}
