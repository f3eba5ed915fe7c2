/*
 * Shows a list of places as avatar markers on a map, with a swipeable pager of item cards.
 * onCreateView reads the places from the "data" argument and configures the map. It starts one
 * async avatar load per place and wires the pager to MapPageChangeListener, so swipes and marker
 * clicks keep the camera, page and highlighted marker in step. The fragment also acts as the map's
 * location source between activate and deactivate, and it forwards its lifecycle to the MapView.
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.PlaceInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RequestMapFragment extends Fragment implements
        View.OnClickListener, AMapLocationListener,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,LocationSource{

    /**
     * Its lifecycle calls are forwarded from this fragment's own, starting with onCreate in
     * onCreateView.
     */
    private MapView mapView;

    /**
     * Last successful fix, written only in onLocationChanged.
     */
    private double latitude = 0L;
    private double longitude = 0L;

    private Marker myLocationMarker;
    private ViewPager viewPager;

    private MarkerPagerAdapter pagerAdapter;
    private LocationManagerProxy locationManager;
    private OnLocationChangedListener locationChangedListener;
    /**
     * Created at construction, so it exists before onCreateView hands it to the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new MapPageChangeListener(this);

    /**
     * Package-private, like the fields below, because the listener and callback classes read and
     * write them directly.
     */
    AMap map;

    /**
     * The highlighted marker: null until the first highlighted avatar load finishes, then replaced
     * on each page change.
     */
    Marker selectedMarker;

    /**
     * dataList position of the highlighted item; it is 0 by default and after the first load, then
     * set by SelectedMarkerImageListener.
     */
    int selectedIndex;

    DisplayImageOptions displayOptions;

    /**
     * Raw list of PlaceInfo; a list position is also the pager page and the item id the click and
     * swap code match on.
     */
    List dataList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragemnt_gaode_map_show_request, container, false);
        mapView = (MapView) view.findViewById(R.id.gaode_map_view);
        mapView.onCreate(savedInstanceState);

        map = mapView.getMap();
        // Registering this fragment as the location source before enabling my-location lets the
        // map call activate() and deactivate().
        map.setLocationSource(this);
        map.setMyLocationEnabled(true);
        UiSettings settings = map.getUiSettings();

        settings.setMyLocationButtonEnabled(true);
        settings.setZoomControlsEnabled(false);
        settings.setCompassEnabled(false);

        map.moveCamera(CameraUpdateFactory.zoomTo(17));
        map.setOnMapLoadedListener(this);
        map.setOnMarkerClickListener(this);

        Bundle args = getArguments();

        // The fragment must be created with arguments. A missing "data" list leaves dataList null,
        // and addMarkers then adds nothing.
        dataList = args.getParcelableArrayList("data");

        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

        // Markers are requested before the pager exists but appear later, as each load finishes.
        addMarkers();

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        pagerAdapter = new MarkerPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (locationChangedListener != null && location != null) {
            // A fix is used only while activated and when its error code is 0; other fixes are
            // dropped without notice.
            if(location.getAMapException().getErrorCode() == 0){
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                locationChangedListener.onLocationChanged(location);
                if (myLocationMarker != null) {
                    myLocationMarker.setPosition(new LatLng(location.getLatitude(),location.getLongitude()));
                }
                CameraPosition camera = map.getCameraPosition();
                // Keeps the my-location rotation matched to the camera bearing on each fix.
                map.setMyLocationRotateAngle(camera.bearing);
            }
        }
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
    public void onMapLoaded() {

    }

    // Clicking a marker other than the selected one pages to its item
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Compared by reference, so tapping the highlighted marker does nothing.
        if(marker != selectedMarker){
            PlaceInfo info = (PlaceInfo) marker.getObject();
            // The item id is used as the page. setCurrentItem fires onPageSelected, which
            // recentres the map and swaps the highlight.
            viewPager.setCurrentItem(info.getId());
        }
        // Returning true consumes the click, so the map's own marker click handling does not run.
        return true;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        // The null check keeps repeated activate calls from creating a second location manager.
        if(locationManager == null){
            locationManager = LocationManagerProxy.getInstance(getActivity());
            locationManager.requestLocationData(
                    "lbs", -1, 15, this);
            locationManager.setGpsEnable(true);
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix fail the check in onLocationChanged.
        locationChangedListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        // Reset so that the next activate builds a new manager.
        locationManager = null;
    }

    /**
     * Markers appear asynchronously, one per item, once that item's avatar has loaded, failed or
     * been cancelled. Item 0 uses the highlighted layout.
     */
    private void addMarkers(){
        // A null or empty list adds no markers.
        if(dataList != null && dataList.size() != 0){
            for(int i=0;i< dataList.size();i++){
                PlaceInfo info = (PlaceInfo) dataList.get(i);
                LogUtils.d(""+i);
                LogUtils.d(info.getLatitude()+" "+info.getLongitude());
                // Each item gets its own inflated view because its marker icon is a snapshot of
                // that view, taken when its load ends.
                if(i == 0){
                    View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_gaode_map_marker_selected, null);
                    CircleImageView headIV = (CircleImageView) markerView.findViewById(R.id.head_iv);
                    ImageLoader.getInstance().displayImage(info.getAvatar(), headIV,
                            displayOptions, new SelectedMarkerLoadListener(this, markerView, info, i));
                }else{
                    View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_gaode_map_marker, null);
                    CircleImageView headIV = (CircleImageView) markerView.findViewById(R.id.head_iv);
                    ImageLoader.getInstance().displayImage(info.getAvatar(), headIV,
                            displayOptions, new MarkerLoadListener(this, markerView, info, i));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
