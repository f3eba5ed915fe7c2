/*
 * Lets the user pick a point on a Baidu map and returns its latitude, longitude and address text.
 * The first location fix centres the map on the device and is reverse-geocoded into the address
 * line. Dragging the map makes the screen centre the new choice when the finger lifts. The search
 * box runs nearby POI searches around the current choice and fills a result list, which the item
 * listener works with. selectedLatLng is the shared state that every path updates and that confirm
 * returns.
 */
package com.alnevia.ppcourier.activity.bd_map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.MyLocationData.Builder;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.SearchResultAdapter;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.alnevia.ppcourier.model.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * BaiduMap for choosing location
 */
public class BaiduMapActivity
		extends BaseActivity
		implements TextWatcher, OnClickListener, BDLocationListener, OnMapLoadedCallback, OnMapTouchListener,
		OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {

	/**
	 * The fields without private access are read by the touch and search-item listeners in this
	 * package.
	 */
	private MapView mapView;
	BaiduMap baiduMap;
	private Projection projection;
	/**
	 * The pixel at the centre of the map view, set in onMapLoaded, which touch handling converts
	 * to a map coordinate. It and projection stay null until the map has loaded, so touches before
	 * then change nothing.
	 */
	private Point screenCenter;
	private LocationClient locationClient;
	private GeoCoder geoCoder;
	private TextView confirmButton;
	TextView addressView;
	/**
	 * The point returned on confirm and used as the centre of nearby search. It is set by the
	 * first location fix, by the my-location button and by lifting a finger from the map.
	 */
	LatLng selectedLatLng;
	/**
	 * The device position from the location fix, kept so the my-location button can return to it.
	 * It is null until the first fix arrives.
	 */
	private LatLng myLatLng;
	private ImageView myLocationButton;
	LinearLayout mainFrame;

	private PoiSearch poiSearch;
	LinearLayout searchLayout;
	private EditText searchBoxFake;
	EditText searchBox;
	private ListView resultList;
	private SearchResultAdapter resultAdapter;
	/**
	 * A single list shared with the adapter. It is updated in place with clear and addAll, never
	 * replaced, so the adapter keeps seeing the current results.
	 */
	List results;
	InputMethodManager inputMethodManager;
	private TextView titleIconView;
	private TextView titleView;

	/**
	 * Requests GPS-assisted positions in Baidu's bd09ll coordinates, matching the map, with a 6000
	 * ms scan interval and address data. onReceiveLocation stops the client after the first fix,
	 * so in practice one position is used.
	 */
	private void startLocationClient() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(this);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(6000);
		option.setIsNeedAddress(true);

		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The Baidu SDK must be initialised with the application context before setContentView
		// inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_baidu_map_for_choosing);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);

		titleIconView = (TextView) findViewById(R.id.new_baidu_action_iconic);
		titleIconView.setTypeface(MyApplication.getIconTypeface());

		findViewById(R.id.new_baidu_map_back_linear_layout).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.new_baidu_map_title);

		mainFrame = (LinearLayout) findViewById(R.id.new_baidu_map_frame_1);
		searchLayout = (LinearLayout) findViewById(R.id.activity_bd_map_search_ll);
		searchBoxFake = (EditText) findViewById(R.id.activity_bd_map_search_box_false_et);
		searchBoxFake.setOnClickListener(this);
		searchBox = (EditText) findViewById(R.id.activity_bd_map_search_box_true_et);
		searchBox.addTextChangedListener(this);
		resultList = (ListView) findViewById(R.id.activity_map_search_result_list);
		results = new ArrayList();

		resultAdapter = new SearchResultAdapter(this, results);
		resultList.setAdapter(resultAdapter);
		myLocationButton = (ImageView) findViewById(R.id.new_activity_map_my_location_iv);
		myLocationButton.setOnClickListener(this);

		resultList.setOnTouchListener(new BaiduMapTouchListener(this));
		resultList.setOnItemClickListener(new BaiduSearchItemClickListener(this));

		mapView = (MapView) findViewById(R.id.activity_baidu_map_view);

		confirmButton = (TextView) findViewById(R.id.activity_baidu_button);
		confirmButton.setOnClickListener(this);

		addressView = (TextView) findViewById(R.id.activity_baidu_map_addr);

		baiduMap = mapView.getMap();

		// When the screen is started to send a location, only the confirm button's label changes;
		// the result is the same as in normal picking.
		if (!TextUtils.isEmpty(getIntent().getAction()))
		{
			//发送位置
			if (getIntent().getAction().equals("com.alnevia.ppcourier.SEND_LOCATION"))
			{
				confirmButton.setText(getResources().getString(R.string.send_msg));
			}
		}

		// Zoom level 16 is applied before any fix arrives, so the later fix re-centres the map
		// without changing the zoom.
		baiduMap.setMyLocationEnabled(true);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16.0f);
		baiduMap.setMapStatus(mapStatusUpdate);
		mapView.showZoomControls(false);
		baiduMap.setOnMapTouchListener(this);
		baiduMap.setOnMapLoadedCallback(this);

		startLocationClient();

		// The geocoder is created after startLocationClient, and onReceiveLocation uses it. This
		// relies on the first fix arriving after onCreate has finished.
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	@Override
	public void onClick(View view) {
		// Every button, including back, is ignored until some point has been selected.
		if (selectedLatLng != null) {
			switch (view.getId()) {
				case R.id.new_baidu_map_back_linear_layout:
					// Back closes the search panel and restores the map if the panel is open;
					// otherwise it closes the screen.
					if (searchLayout.getVisibility() == View.VISIBLE) {
						mainFrame.setVisibility(View.VISIBLE);
						searchLayout.setVisibility(View.GONE);
						resetSearch();
					} else {
						finish();
					}

					break;
				case R.id.activity_bd_map_search_box_false_et:
					searchLayout.setVisibility(View.VISIBLE);
					mainFrame.setVisibility(View.GONE);
					searchBox.requestFocus();
					inputMethodManager.showSoftInput(searchBox, 0);
					break;
				case R.id.new_activity_map_my_location_iv:
					if (myLatLng != null) {
						LogUtils.d("MyLocation:" + myLatLng.latitude + "/" + myLatLng.longitude);
						MapStatusUpdate updateMap = MapStatusUpdateFactory.newLatLng(myLatLng);
						baiduMap.animateMapStatus(updateMap);
						ReverseGeoCodeOption reverseGeoOption = (new ReverseGeoCodeOption()).location(myLatLng);
						geoCoder.reverseGeoCode(reverseGeoOption);
						// The selection moves to the device position straight away, while the
						// address line updates only when the reverse-geocode reply arrives.
						selectedLatLng = myLatLng;
					}
					break;
				case R.id.activity_baidu_button:

					// The result carries lat and lng as doubles and addr as the current address
					// text. That text may still show the previous point if a reverse-geocode reply
					// is pending.
					Intent locIntent = new Intent();
					locIntent.putExtra("lat", this.selectedLatLng.latitude);
					locIntent.putExtra("lng", this.selectedLatLng.longitude);
					locIntent.putExtra("addr", this.addressView.getText().toString());
					this.setResult(RESULT_OK, locIntent);
					this.finish();
					break;
			}
		}

	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		// Shows the fix as the device marker and makes it both the device position and the
		// selection. It then centres the map there and asks for its address. clear() removes other
		// overlays before the custom marker view is set.
		MyLocationData locationData = (new Builder()).latitude(bdLocation.getLatitude())
				.longitude(bdLocation.getLongitude()).build();
		this.baiduMap.clear();
		LocationMode locationMode = LocationMode.NORMAL;
		BitmapDescriptor locationDescriptor = BitmapDescriptorFactory
				.fromView(LayoutInflater.from(this).inflate(R.layout.view_my_location_descripter, null));
		MyLocationConfiguration configuration = new MyLocationConfiguration(locationMode, true, locationDescriptor);
		this.baiduMap.setMyLocationConfigeration(configuration);
		this.baiduMap.setMyLocationData(locationData);
		LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
		selectedLatLng = myLatLng = latLng;
		LogUtils.d("MyLocation:" + myLatLng.latitude + "/" + myLatLng.longitude);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
		baiduMap.animateMapStatus(mapStatusUpdate);
		ReverseGeoCodeOption reverseGeoOption = (new ReverseGeoCodeOption()).location(latLng);
		geoCoder.reverseGeoCode(reverseGeoOption);
		// Stopping after the first fix keeps a periodic update from moving the map or the
		// selection back while the user is dragging.
		this.locationClient.stop();
	}

	public void onMapLoaded() {
		int width = this.mapView.getWidth();
		int height = this.mapView.getHeight();
		this.projection = this.baiduMap.getProjection();
		// The centre is half the view size. For example, a 1080×1500 view gives the point (540,
		// 750), which the projection turns into the coordinate under the screen centre.
		this.screenCenter = new Point(width / 2, height / 2);
		LogUtils.d(this.projection.fromScreenLocation(this.screenCenter).toString());
	}

	public void onTouch(MotionEvent motionEvent){
		if(motionEvent != null){
			switch(motionEvent.getAction()){
				// Value 1 is MotionEvent.ACTION_UP. The selection changes only when the finger
				// lifts, taking the coordinate at the screen centre, not at the touch point.
				case 1:
					LogUtils.d("UP-->" + motionEvent.getX() + " " + motionEvent.getY());
					if(this.projection != null && this.screenCenter != null){
						LatLng latLng = this.projection.fromScreenLocation(this.screenCenter);
						ReverseGeoCodeOption reverseGeoOption = (new ReverseGeoCodeOption()).location(latLng);
						geoCoder.reverseGeoCode(reverseGeoOption);
						selectedLatLng = latLng;
						LogUtils.d(latLng.toString());
					}
				default:
					break;
			}
		}

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// The address line shows whatever address the latest reply carries. Replies are not
		// matched to requests, so the last reply to arrive wins.
		addressView.setText(result.getAddress());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each text change starts a nearby search for the whole current text around
		// selectedLatLng. Clearing the box in resetSearch also triggers one.
		poiSearch.searchNearby(new PoiNearbySearchOption().keyword(s.toString()).location(selectedLatLng));
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		// Only point-type POIs are kept, and each entry's name is set from the POI's address. On
		// any error the previous results stay visible.
		if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
			List<LocationInfo> locations = new ArrayList<>();
			for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
				PoiInfo poiInfo = poiResult.getAllPoi().get(i);
				if (poiInfo.type == PoiInfo.POITYPE.POINT) {
					LocationInfo locationInfo = new LocationInfo();
					locationInfo.setName(poiInfo.address);
					locationInfo.setLatitude(poiInfo.location.latitude);
					locationInfo.setLongitude(poiInfo.location.longitude);
					locations.add(locationInfo);
				}
			}
			// The list is cleared and refilled in place because the adapter holds this same list,
			// then the adapter is told to redraw.
			results.clear();

			results.addAll(locations);
			resultAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

	}

	/**
	 * Empties the search box and the result list and hides the keyboard. It is used whenever the
	 * search panel closes, so it opens empty next time.
	 */
	void resetSearch()
	{
		this.searchBox.setText("");
		this.results.clear();
		this.resultAdapter.notifyDataSetChanged();
		this.inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes an open search panel instead of leaving the screen,
		// matching the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchLayout.getVisibility() == View.VISIBLE) {
			mainFrame.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			resetSearch();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView must follow the activity's lifecycle so it pauses and resumes rendering
		// together with it.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the location client, the searches and the map in this order before the activity
		// goes away.
		locationClient.unRegisterLocationListener(this);
		locationClient.stop();
		poiSearch.destroy();
		geoCoder.destroy();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		super.onDestroy();
	}

}
