/*
 * One-shot location lookup that answers a request with a LocationEvent on the EventBus, tagged
 * with the caller's "tag" extra, and then stops itself. If LocationState holds a fresh fix, it is
 * posted at once. Otherwise the AMap location proxy is asked for a fix; a good fix is stored in
 * LocationState and sent for reverse geocoding. The geocode result supplies the city and formatted
 * address, which are also stored before the event is posted. A failed fix or a null geocode result
 * posts an event with zero coordinates and empty strings.
 */
package com.alnevia.ppcourier.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.alnevia.ppcourier.config.LocationState;
import com.alnevia.ppcourier.event.LocationEvent;

public class GetUserLatLngService extends Service implements
		AMapLocationListener, OnGeocodeSearchListener {

	/**
	 * Taken from the starting intent and echoed in every event so receivers can match the reply; a
	 * missing extra gives -1, and each new start overwrites it.
	 */
	private int requestTag;
	private LocationManagerProxy locationManager;
	private GeocodeSearch geocodeSearch;

	/**
	 * Kept between the location and geocode callbacks so the posted event carries the same fix
	 * that was geocoded.
	 */
	private double latitude = 0;

	private double longitude = 0;
	private String city = "";
	private String formatAddress = "";

	/**
	 * The plain android.location callbacks do nothing here; only the AMapLocation overload reacts.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Removing updates and destroying the proxy here ends a lookup whether or not it finished.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
			locationManager = null;
		}
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		com.lidroid.xutils.util.LogUtils.d(aLocation.getAMapException().getErrorCode()
				+ aLocation.getAMapException().getErrorMessage());
		// Only an error code of 0 is treated as a usable fix; anything else reports failure and
		// stops.
		if (aLocation.getAMapException().getErrorCode() == 0) {
			latitude = aLocation.getLatitude();
			longitude = aLocation.getLongitude();
			LocationState.setLastUpdateTime(System.currentTimeMillis());
			LocationState.setLatitude(latitude);
			LocationState.setLongitude(longitude);
			// Asks for the address within a radius of 50 around the fix, using geocodeSearch
			// created in onStartCommand.
			RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude,
					longitude), 50f, GeocodeSearch.AMAP);
			geocodeSearch.getFromLocationAsyn(query);
		} else {
			de.greenrobot.event.EventBus.getDefault().post(new LocationEvent(requestTag, 0, 0, "", ""));
			stopSelf();
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// rCode is not consulted; only a null result counts as failure, and the service stops in
		// both branches.
		if (result != null) {
			formatAddress = result.getRegeocodeAddress().getFormatAddress();
			city = result.getRegeocodeAddress().getCity();
			LocationState.setAddress(formatAddress);
			LocationState.setCity(city);
			de.greenrobot.event.EventBus.getDefault().post(new LocationEvent(requestTag, latitude, longitude, city,
					formatAddress));
		} else {
			de.greenrobot.event.EventBus.getDefault().post(new LocationEvent(requestTag, 0, 0, "", ""));
		}
		stopSelf();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without an intent there is no tag, so no lookup is started.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		requestTag = intent.getIntExtra("tag", -1);
		// A recent cached location is reported without a new lookup
		if (LocationState.isFresh()) {
			de.greenrobot.event.EventBus.getDefault().post(
					new LocationEvent(requestTag, LocationState.getLatitude(),
							LocationState.getLongitude(), LocationState
									.getCity(), LocationState.getAddress()));
			stopSelf();
		} else {
			locationManager = LocationManagerProxy
					.getInstance(GetUserLatLngService.this);
			// Registers this service as the listener, so the fix arrives in
			// onLocationChanged(AMapLocation).
			locationManager.requestLocationData(
					"lbs", -1, 50,
					GetUserLatLngService.this);
			geocodeSearch = new GeocodeSearch(GetUserLatLngService.this);
			geocodeSearch.setOnGeocodeSearchListener(this);
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
