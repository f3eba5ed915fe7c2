/*
 * Map screen that either tracks the device's location or centres on a point given in the intent,
 * and lets the user search addresses and confirm a location. The intent action selects the mode:
 * VIEW_MAP parses lat/lng extras, moves the camera there and reverse-geocodes the point, while any
 * other action starts periodic location fixes. Listener objects are built with this activity and
 * work on its fields, such as the map, geocoder, search adapter and points. Lifecycle calls are
 * forwarded to the MapView, and onDestroy releases the map, search, geocoder and location client.
 */
package com.alnevia.ppcourier.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.custom_view.GetAddressView;

import java.util.ArrayList;
import java.util.List;

/**
 * LBS页面，地图显示
 */

public class LBSActivity extends BaseActivity {
	/**
	 * Stopped and set to null in onDestroy, so any later reader must check for null.
	 */
	public LocationClient locationClient;
	/**
	 * Created during field initialisation with this activity and registered with locationClient in
	 * onCreate.
	 */
	public BDLocationListener locationListener = new MyLocationListener(this);
    
    boolean isChatLocation;
    
    MapView mapView;
    BaiduMap baiduMap;
    BitmapDescriptor markerIcon;
    MyLocationConfiguration.LocationMode locationMode;
    
    GetAddressView addressView;
    
    PoiSearch poiSearch;
    GeoCoder geoCoder;
    
    View infoWindowView;
    TextView infoWindowText;
    
    /**
     * In VIEW_MAP mode both are set to the point taken from the intent extras.
     */
    LatLng centerPoint;
    LatLng targetPoint;    
    
    ArrayAdapter resultAdapter;
    List<LatLng> searchResults = new ArrayList();
    private ListView resultList;
    LinearLayout resultContainer;
    
    /**
     * Starts empty rather than null.
     */
    String searchKeyword = "";

    //返回键
    private LinearLayout backLayout;
    private TextView actionIcon;

	private Typeface iconTypeface;
	private LinearLayout chatHiddenLayout;
	LatLng lastLatLng;



	final void onSearchCleared(){


	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The map SDK is initialised before setContentView because the layout contains a MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_baidu_map);

		iconTypeface = MyApplication.getIconTypeface();

		backLayout = (LinearLayout) findViewById(R.id.lbs_back_linear_layout);
		actionIcon = (TextView) findViewById(R.id.lbs_action_iconic);
		actionIcon.setTypeface(iconTypeface);

		/** 返回 */
		backLayout.setOnClickListener(new LBSBackClickListener(this));

		chatHiddenLayout = ((LinearLayout)findViewById(R.id.layout_gone_when_chat));
		// equals is called on the literal, so a null action gives false instead of throwing.
		isChatLocation = "com.alnevia.ppcourier.CHAT_LOC_ACTION".equals(getIntent().getAction());
		if (isChatLocation) chatHiddenLayout.setVisibility(View.GONE);
        resultList = (ListView) findViewById(R.id.list_view_map_search_result);
        resultContainer = (LinearLayout) findViewById(R.id.map_view_frame_for_list);        
        // Inflated with no parent; this view is kept for the map's info window.
        infoWindowView = getLayoutInflater().inflate(R.layout.view_bd_map_window_info, null);
        infoWindowText = (TextView) infoWindowView.findViewById(R.id.window_info_text);
        
        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));
        
        geoCoder = GeoCoder.newInstance();
        
        addressView = (GetAddressView) findViewById(R.id.get_address_custom_view);
        
        // The adapter starts empty and has no backing list yet.
        resultAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line);        
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
        resultList.setOnTouchListener(new HideKeyboardOnTouchListener(this));        
        
        addressView.okButton.setOnClickListener(new ConfirmLocationClickListener(this));
        addressView.deleteButton.setOnClickListener(new ClearSearchClickListener(this));

        baiduMap.setMyLocationEnabled(true);
        
        // Zoom level 16 is applied before any location is known.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16);
        baiduMap.setMapStatus(mapStatusUpdate);
        
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        option.setCoorType("bd09ll");

        // With a 3000 ms scan span the client delivers a new fix about every 3 seconds for as long
        // as it runs, and each fix includes an address.
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        
        // The action is checked for null before comparing, and this mode also hides the layout
        // that is hidden for chat.
        if(getIntent().getAction() != null && getIntent().getAction().equals("com.alnevia.ppcourier.VIEW_MAP")) {
            chatHiddenLayout.setVisibility(View.GONE);
            //圆心是我们要移动到的地址
            double lat = Double.parseDouble(getIntent().getStringExtra("lat"));
            double lng = Double.parseDouble(getIntent().getStringExtra("lng"));
            targetPoint = new LatLng(lat, lng);
            centerPoint = targetPoint;
            
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
            reverseGeoCodeOption.location(centerPoint);
            geoCoder.reverseGeoCode(reverseGeoCodeOption);
            
            MapStatusUpdate ms = MapStatusUpdateFactory.newLatLng(targetPoint);
        	baiduMap.animateMapStatus(ms);
        } else {
        	// Only in the non-VIEW_MAP mode does the location client start, so the fixed-point
        	// view never receives location updates.
        	locationClient.start();
        }
        
        baiduMap.setOnMapLongClickListener(new MapLongClickListener(this));
        // The geocode result listener is registered after the reverse-geocode request issued
        // above.
        geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeResultListener(this));
        
        addressView.locationEdit.addTextChangedListener(new AddressTextWatcher(this));
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the map view, POI search and geocoder, then stops the location client and
		// clears its reference.
		mapView.onDestroy();
        poiSearch.destroy();
        geoCoder.destroy();
        if(locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while search results are showing hides the list, restores the map, drops focus from
        // the search box and consumes the key; otherwise the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resultContainer.getVisibility() == View.VISIBLE) {
                resultContainer.setVisibility(View.INVISIBLE);
                mapView.setVisibility(View.VISIBLE);
                addressView.locationEdit.clearFocus();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		// The MapView needs the activity's pause and resume forwarded to it.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}


}
