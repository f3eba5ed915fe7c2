/*
 * Lets the user pick a place on an AMap map and returns it to the caller as lat, lng and addr
 * extras. A point can be chosen by a location fix, by a touch on the map ending with a point under
 * the screen centre, or by a search hit. Each of these sends a reverse-geocode query and records
 * its point in pendingRegeocodePoint. onRegeocodeSearched fills regeocodeResults only from the
 * reply for that point and preselects its first entry. Each change to the search text fires a POI
 * search, and onPoiSearched keeps only the reply matching the current text; the item-click
 * listeners in this package read and write the package-private fields directly.
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.lib.util.LogUtil;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.alnevia.ppcourier.adapter.RegeocodeResultAdapter;
import com.alnevia.ppcourier.adapter.SearchResultAdapter;
import com.alnevia.ppcourier.model.LocationInfo;

import java.util.ArrayList;
import java.util.List;

public class GaodeMapActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AMapLocationListener, AMap.OnMapLoadedListener, AMap.OnMapTouchListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {


    InputMethodManager inputManager;
    private String address;
    private String lastAddress;
    /**
     * Point chosen so far, set by a location fix, by onTouch and by a POI click; 0 until one of
     * these happens.
     */
    double selectedLatitude = 0;
    double selectedLongitude = 0;

    private Projection projection;
    /**
     * Screen centre of the map view, computed in onMapLoaded; onTouch does nothing until it is
     * non-null.
     */
    private Point centerPoint;
    private LatLng centerLatLng;
    /**
     * Last accepted location fix, 0 before the first one; activate reverse-geocodes this point.
     */
    private double currentLatitude = 0;
    private double currentLongitude = 0;

    private TextView actionIconView, titleView;
    TextView confirmButton, searchButton;
    private MapView mapView;
    AMap aMap;
    LinearLayout frameLayout, searchLayout;
    private ListView regeocodeListView, searchResultListView;
    EditText searchBox;

    GeocodeSearch geocodeSearch;

    /**
     * City code that scopes POI searches; empty until the first accepted reverse-geocode reply
     * supplies one, after which it is kept.
     */
    private String cityCode = "";

    RegeocodeResultAdapter regeocodeAdapter;
    private SearchResultAdapter poiAdapter;
    /**
     * Nearby places for the chosen point, backing regeocodeAdapter, so every change must be
     * followed by notifyDataSetChanged. At most one entry is selected, and the confirm button
     * returns that one.
     */
    List<LocationInfo> regeocodeResults;
    /**
     * POI search hits backing poiAdapter, shown in the search layout.
     */
    List<LocationInfo> poiResults;
    private OnLocationChangedListener locationChangedListener;
    private LocationManagerProxy locationManager;
    private Marker locationMarker;
    /**
     * Point of the newest reverse-geocode request. Each sender passes this same object into its
     * RegeocodeQuery, so onRegeocodeSearched can drop replies to older requests by comparing the
     * reply's point with it.
     */
    LatLonPoint pendingRegeocodePoint;


    /**
     * Empties the search box and hit list and hides the keyboard. Setting the text to empty also
     * passes through onTextChanged, so a POI search for the empty string is sent.
     */
    final void clearSearch() {
        searchBox.setText("");
        poiResults.clear();
        poiAdapter.notifyDataSetChanged();
        inputManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
    }

    /**
     * Called by the map, as this activity's LocationSource, once onCreate enables the location
     * layer. It reverse-geocodes the last fix (0,0 before any fix) and keeps the listener that
     * draws the location dot. It creates the location manager only when none exists, registering
     * this activity for AMap network fixes with GPS enabled; deactivate clears the field so a
     * later call builds a new one.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        LatLonPoint latLonPoint = new LatLonPoint(currentLatitude, currentLongitude);
        pendingRegeocodePoint = latLonPoint;
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        // The list is emptied before the reply arrives.
        // The progress bar shows meanwhile.
        if (regeocodeResults != null) {
            regeocodeResults.clear();
            regeocodeAdapter.notifyDataSetChanged();
        }

        locationChangedListener = onLocationChangedListener;
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
            locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, -1, 15, this);

            locationManager.setGpsEnable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Stops updates and releases the location manager; nulling the field lets activate set it up
     * again.
     */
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
        switch (view.getId()) {
            // Back closes the search layout first if it is open, restoring the map frame and
            // buttons; otherwise it leaves the activity. onKeyDown does the same for the hardware
            // back key.
            case R.id.new_baidu_map_back_linear_layout:
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    frameLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);
                    clearSearch();
                } else {
                    finish();
                }
                break;
            // Swaps in the search layout, hides the map frame and both buttons, and opens the
            // keyboard on the search box.
            case R.id.search_btn:
                searchLayout.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                searchBox.requestFocus();
                inputManager.showSoftInput(searchBox, 0);
                break;

            case R.id.activity_baidu_button:
                // With no places loaded the caller still gets RESULT_OK, with lat and lng 0 and an
                // empty addr.
                if (regeocodeResults == null || regeocodeResults.size() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("lat", 0);
                    intent.putExtra("lng", 0);
                    intent.putExtra("addr", "");
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                // Takes the first selected entry; onRegeocodeSearched and the item click listener
                // keep at most one selected.
                LocationInfo selected = null;
                for (int i = 0; i < regeocodeResults.size(); i++) {
                    if (regeocodeResults.get(i).isSelected()) {
                        selected = (LocationInfo) regeocodeResults.get(i);
                        break;
                    }
                }
                if (selected == null) {
                    Intent intent = new Intent();
                    intent.putExtra("lat", 0);
                    intent.putExtra("lng", 0);
                    intent.putExtra("addr", "");
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                // addr joins the entry's address and name with a space, e.g. "P C D snippet" and
                // "Title" give "P C D snippet Title".
                Intent intent = new Intent();
                intent.putExtra("lat", selected.getLatitude());
                intent.putExtra("lng", selected.getLongitude());
                intent.putExtra("addr", selected.getAddress() + " " + selected.getName());
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, since Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gaode_map_for_choosing);

        inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        actionIconView = (TextView) findViewById(R.id.new_baidu_action_iconic);
        actionIconView.setTypeface(MyApplication.getIconTypeface());
        findViewById(R.id.new_baidu_map_back_linear_layout).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.new_baidu_map_title);

        searchButton = (TextView) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        searchButton.setTypeface(MyApplication.getIconTypeface());

        frameLayout = (LinearLayout) findViewById(R.id.new_baidu_map_frame_1);

        regeocodeListView = (ListView) findViewById(R.id.regeocoding_result_list);
        // The progress bar serves as the list's empty view, so it shows whenever regeocodeResults
        // is empty, e.g. between a clear and the next reply.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.empty_view);
        regeocodeListView.setEmptyView(progressBar);

        regeocodeResults = new ArrayList();
        regeocodeAdapter = new RegeocodeResultAdapter(this, regeocodeResults);
        regeocodeListView.setAdapter(regeocodeAdapter);

        searchLayout = (LinearLayout) findViewById(R.id.activity_bd_map_search_ll);
        searchBox = (EditText) findViewById(R.id.activity_bd_map_search_box_true_et);
        searchBox.addTextChangedListener(this);

        searchResultListView = (ListView) findViewById(R.id.activity_map_search_result_list);
        poiResults = new ArrayList();
        regeocodeListView.setOnItemClickListener(new GaodeRegeocodeItemClickListener(this));
        poiAdapter = new SearchResultAdapter(this, poiResults);
        searchResultListView.setAdapter(poiAdapter);
        searchResultListView.setOnTouchListener(new GaodeSearchTouchListener(this));

        searchResultListView.setOnItemClickListener(new GaodePoiItemClickListener(this));

        confirmButton = (TextView) findViewById(R.id.activity_baidu_button);
        confirmButton.setOnClickListener(this);
        // When started with the SEND_LOCATION action, only the confirm button's label changes; the
        // returned data is built the same way.
        if (!TextUtils.isEmpty(getIntent().getAction())) {
            if (getIntent().getAction().equals("com.alnevia.ppcourier.SEND_LOCATION")) {
                confirmButton.setText(getResources().getString(R.string.send_msg));
            }
        }
        mapView = (MapView) findViewById(R.id.activity_gaode_map_view);
        // MapView must receive onCreate with the saved state before getMap; the lifecycle methods
        // below forward to it in the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        // Replies to every reverse-geocode query sent through this object come back to
        // onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap.setLocationSource(this);// 设置定位监听
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setMyLocationEnabled(true);

        // 是否显示缩放控件
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(true);
        settings.setZoomControlsEnabled(false);
        settings.setCompassEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));

        // Projection is fetched once here and reused by onMapLoaded and onTouch to turn the screen
        // centre into coordinates.
        projection = aMap.getProjection();
        aMap.setOnMapTouchListener(this);
        aMap.setOnMapLoadedListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Back while the search layout is open closes it instead of the activity and consumes the key;
     * anything else gets the default handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        if (i == KeyEvent.KEYCODE_BACK && searchLayout.getVisibility() == View.VISIBLE) {
            frameLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            clearSearch();
            return true;
        }
        return super.onKeyDown(i, event);
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Acts only while activated (listener set) and only when the AMap error code is 0. The fix
     * becomes both the current and the selected point and is reverse-geocoded. It is then passed
     * to the map's listener to draw the location dot, which is turned to match the camera bearing.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationChangedListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
                currentLatitude = aMapLocation.getLatitude();
                currentLongitude = aMapLocation.getLongitude();
                selectedLatitude = aMapLocation.getLatitude();
                selectedLongitude = aMapLocation.getLongitude();
                LatLonPoint latLonPoint = new LatLonPoint(currentLatitude, currentLongitude);
                pendingRegeocodePoint = latLonPoint;

                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);

                locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                if (locationMarker != null) {
                    locationMarker.setPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation
                            .getLongitude()));
                }

                float bearing = aMap.getCameraPosition().bearing;
                aMap.setMyLocationRotateAngle(bearing);// 设置小蓝点旋转角度

            }
        }

    }

    /**
     * Runs once the map has its size. The centre pixel, e.g. (540, 800) for a 1080x1600 view,
     * becomes centerPoint, and its coordinates are computed.
     */
    @Override
    public void onMapLoaded() {
        int mapWidth = mapView.getWidth();
        int mapHeight = mapView.getHeight();
        centerPoint = new Point(mapWidth / 2, mapHeight / 2);
        centerLatLng = projection.fromScreenLocation(centerPoint);

        LogUtil.log(centerLatLng.latitude + "\n" + centerLatLng.longitude);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {

    }

    /**
     * Accepts only result code 0 whose query text equals the current search box text, so late
     * replies for earlier keystrokes are dropped. Each hit is named from city, district and title
     * joined by spaces. The new list replaces the old one before the adapter is notified.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i == 0 && poiResult.getQuery().getQueryString().equals(searchBox.getText().toString())) {
            List newList = new ArrayList();
            for (PoiItem item : (ArrayList<PoiItem>) poiResult.getPois()) {
                LocationInfo info = new LocationInfo();
                info.setName(item.getCityName() + " " + item.getAdName() + " " + item.getTitle());
                info.setLatitude(item.getLatLonPoint().getLatitude());
                info.setLongitude(item.getLatLonPoint().getLongitude());
                newList.add(info);
            }
            poiResults.clear();
            poiResults.addAll(newList);
            poiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    /**
     * Applies only the reply whose query point equals pendingRegeocodePoint, so replies to older
     * requests are ignored. The city code is taken only while cityCode is still empty. If the
     * reply has a POI list, that list replaces regeocodeResults, each address being province,
     * city, district and snippet joined by spaces. The first entry is then preselected so the
     * confirm button has a default; with no POI list, regeocodeResults is left as it was.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (regeocodeResult != null
                && regeocodeResult.getRegeocodeQuery().getPoint().equals(pendingRegeocodePoint)) {
            address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            lastAddress = address;
            LogUtil.log(address);
            if (TextUtils.isEmpty(cityCode)) {
                cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
                LogUtil.log(cityCode);
            }
            String province = regeocodeResult.getRegeocodeAddress().getProvince();
            String city = regeocodeResult.getRegeocodeAddress().getCity();
            String distinct = regeocodeResult.getRegeocodeAddress().getDistrict();
            List<PoiItem> poiItems = regeocodeResult.getRegeocodeAddress().getPois();
            if (poiItems != null) {
                regeocodeResults.clear();
                for (PoiItem item : poiItems) {
                    LocationInfo info = new LocationInfo();
                    info.setLatitude(item.getLatLonPoint().getLatitude());
                    info.setLongitude(item.getLatLonPoint().getLongitude());
                    info.setName(item.getTitle());
                    info.setAddress(province + " " + city + " " + distinct + " " + item.getSnippet());
                    info.setSelected(false);
                    regeocodeResults.add(info);
                }
                if (regeocodeResults.size() > 0) {
                    regeocodeResults.get(0).setSelected(true);
                }
                regeocodeAdapter.notifyDataSetChanged();
            }
        }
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

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    /**
     * Every text change starts a new POI search scoped to cityCode; onPoiSearched ignores replies
     * whose text is no longer in the box.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        PoiSearch.Query query = new PoiSearch.Query(charSequence.toString(), "", cityCode);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * On finger up, the coordinates now under the screen centre become the selected point and are
     * reverse-geocoded. This needs projection and centerPoint, so touches before onMapLoaded has
     * run are ignored. The list is emptied so the progress bar shows until the reply arrives.
     */
    @Override
    public void onTouch(MotionEvent event) {

        if (event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    LogUtil.log("UP-->" + event.getX() + " " + event.getY());
                    if (projection != null && centerPoint != null) {
                        centerLatLng = projection.fromScreenLocation(centerPoint);
                        selectedLatitude = centerLatLng.latitude;
                        selectedLongitude = centerLatLng.longitude;

                        pendingRegeocodePoint = new LatLonPoint(selectedLatitude, selectedLongitude);
                        RegeocodeQuery query = new RegeocodeQuery(
                                pendingRegeocodePoint,
                                50, GeocodeSearch.AMAP);
                        geocodeSearch.getFromLocationAsyn(query);
                        LogUtil.log(selectedLatitude + "\n" + selectedLongitude);
                        if (regeocodeResults != null) {
                            regeocodeResults.clear();
                            regeocodeAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
