/*
 * Shows the second guide page: a map that code alone moves. After one successful location fix it
 * centers on the user, adds an avatar marker, and requests intro data for those coordinates.
 * IntroRequestCallback then calls addIntroMarker for each intro it places, and each marker carries
 * its model so that bindMarkerInfoWindow can fill an info-window view. Tapping a marker opens its
 * window and tapping the map closes the open ones; the button opens MainActivity. Lifecycle calls
 * are forwarded to MapView, and location updates are released in onDestroy.
 */
package com.alnevia.ppcourier.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.TypeIconModel;
import com.alnevia.ppcourier.model.json_model.GuidePageItemModel;
import com.alnevia.ppcourier.model.json_model.GuidePageItemRequestContentModel;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GuidePageTwoFragment extends Fragment implements View.OnClickListener,
        AMapLocationListener,
        AMap.OnMapClickListener,
        AMap.OnMarkerClickListener {

    private MapView mapView;
    /**
     * Package-private so GuideCameraChangeListener can add markers and read the projection.
     */
    AMap aMap;
    private LocationManagerProxy locationProxy;
    /**
     * Written by GuideCameraChangeListener and removed by IntroRequestCallback when the intro list
     * is empty.
     */
    Marker centerMarker;
    /**
     * Both stay 0.0 until the first successful fix. The request URL, the camera listener and the
     * marker offsets all read them.
     */
    double latitude = 0.0;
    double longitude = 0.0;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                //进入应用主界面, 更新版本
                startActivity(new Intent(getActivity(), MainActivity.class));
                // Records the value 2 under key_guide_pages_version after MainActivity has been
                // started.
                AccountPreferences.put(getActivity(), "key_guide_pages_version", 2);
                break;
        }
    }

    private void requestIntroData() {
        HttpUtils fh = new HttpUtils(System.getProperty("http.agent"));
        // An expiry of zero keeps xUtils from serving a cached response, so each request reaches
        // the server.
        fh.configDefaultHttpCacheExpiry(0L);
        // The coordinates are joined in with Double's string form; for example, 31.23 and 121.47
        // become "&userlat=31.23&userlng=121.47".
        String url = UserSession.getHttpUrlPrefix() + "?r=home/get-introduction-data&userlat=" + latitude + "&userlng=" + longitude;
        LogUtils.d(url);
        fh.send(HttpRequest.HttpMethod.GET, url, new IntroRequestCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_2, container, false);
        view.findViewById(R.id.button).setOnClickListener(this);
        mapView = (MapView) view.findViewById(R.id.activity_gaode_map_view);
        // MapView needs onCreate with the saved state before getMap and the other lifecycle calls
        // are used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        //关闭缩放控件和所有手势
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // With every gesture and the zoom controls off, only the moveCamera calls in
        // onLocationChanged change the view.
        uiSettings.setAllGesturesEnabled(false);

        locationProxy = LocationManagerProxy.getInstance(getActivity());
        // Results arrive in onLocationChanged(AMapLocation); onDestroy removes this registration.
        locationProxy.requestLocationData("lbs", -1, 50, this);
        aMap.setInfoWindowAdapter(new GuideInfoWindowAdapter(this));
        return view;
    }

    /**
     * Fills an info-window view from the GuidePageItemModel stored on the marker. A marker with no
     * model, such as the avatar or background marker, leaves the view untouched. The type icon and
     * name come from ChatRepository for the request type, and the avatar and title slots follow
     * the list size: one entry fills slot 1, two entries fill slots 1 and 2, and three or more
     * fill the first three. An empty list fills no slots.
     */
    void bindMarkerInfoWindow(View view, Marker marker) {
        GuidePageItemModel itemModel = (GuidePageItemModel) marker.getObject();
        if (itemModel != null) {
            ImageView typeIcon = (ImageView) view.findViewById(R.id.type_icon);
            TextView typeText = (TextView) view.findViewById(R.id.type_tv);
            CircleImageView circleImageView1 = (CircleImageView) view.findViewById(R.id.head_1);
            CircleImageView circleImageView2 = (CircleImageView) view.findViewById(R.id.head_2);
            CircleImageView circleImageView3 = (CircleImageView) view.findViewById(R.id.head_3);
            TextView titleText1 = (TextView) view.findViewById(R.id.title_1);
            TextView titleText2 = (TextView) view.findViewById(R.id.title_2);
            TextView titleText3 = (TextView) view.findViewById(R.id.title_3);
            DisplayImageOptions imageOptions;
            imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
                    .showImageOnFail(R.drawable.face_default)
                    .showImageForEmptyUri(R.drawable.face_default)
                    .showImageOnLoading(R.drawable.face_default).build();
            GuidePageItemRequestContentModel itemRequestContent;
            TypeIconModel iconModel = ChatRepository.getTypeIcon(itemModel.getRequestType());
            typeIcon.setImageResource(iconModel.getIconId());
            typeText.setText(iconModel.getItemNameId());
            if (itemModel.getList().size() == 1) {
                itemRequestContent = (GuidePageItemRequestContentModel) itemModel.getList().get(0);
                ImageLoader.getInstance().displayImage(itemRequestContent.getUrl(), circleImageView1, imageOptions);
                titleText1.setText(itemRequestContent.getPostTitle());

            } else if (itemModel.getList().size() == 2) {
                itemRequestContent = (GuidePageItemRequestContentModel) itemModel.getList().get(0);
                ImageLoader.getInstance().displayImage(itemRequestContent.getUrl(), circleImageView1, imageOptions);
                titleText1.setText(itemRequestContent.getPostTitle());
                itemRequestContent = (GuidePageItemRequestContentModel) itemModel.getList().get(1);
                ImageLoader.getInstance().displayImage(itemRequestContent.getUrl(), circleImageView2, imageOptions);
                titleText2.setText(itemRequestContent.getPostTitle());

            } else if (itemModel.getList().size() >= 3) {
                itemRequestContent = (GuidePageItemRequestContentModel) itemModel.getList().get(0);
                ImageLoader.getInstance().displayImage(itemRequestContent.getUrl(), circleImageView1, imageOptions);
                titleText1.setText(itemRequestContent.getPostTitle());
                itemRequestContent = (GuidePageItemRequestContentModel) itemModel.getList().get(1);
                ImageLoader.getInstance().displayImage(itemRequestContent.getUrl(), circleImageView2, imageOptions);
                titleText2.setText(itemRequestContent.getPostTitle());
                itemRequestContent = (GuidePageItemRequestContentModel) itemModel.getList().get(2);
                ImageLoader.getInstance().displayImage(itemRequestContent.getUrl(), circleImageView3, imageOptions);
                titleText3.setText(itemRequestContent.getPostTitle());
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        //显示INFOWINDOW
        marker.showInfoWindow();
        // Returning true marks the click as handled, so the SDK's default marker handling does not
        // run and only the explicit showInfoWindow takes effect.
        return true;
    }

    /**
     * Renders the marker icon from an inflated view showing the type icon, count and type name.
     * The info window is offset by 108dp and 130dp, and the model is attached with setObject for
     * bindMarkerInfoWindow to read.
     */
    void addIntroMarker(LatLng latLng, GuidePageItemModel itemModel) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.guide_page_2_map_marker, null);
        ImageView markerIcon = (ImageView) view.findViewById(R.id.marker_icon);
        TextView numberText = (TextView) view.findViewById(R.id.number_tv);
        TextView typeText = (TextView) view.findViewById(R.id.type_tv);
        TypeIconModel iconModel = ChatRepository.getTypeIcon(itemModel.getRequestType());
        markerIcon.setImageResource(iconModel.getIconId());
        // Concatenating with "" turns the count into text, so setText takes characters rather than
        // a number it would read as a resource id.
        numberText.setText("" + itemModel.getCount());
        typeText.setText(iconModel.getItemNameId());
        MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view))
                .position(latLng).draggable(false).title("default")
                .setInfoWindowOffset(CommonUtils.dpToPx(getActivity(), 108), CommonUtils.dpToPx(getActivity(), 130));
        Marker marker = aMap.addMarker(markerOption);
        marker.setObject(itemModel);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only markers currently on screen are checked, so a window on a marker scrolled off
        // screen stays open.
        List<Marker> markers = aMap.getMapScreenMarkers();
        for (Marker marker : markers) {
            if (marker != null) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed before the proxy is destroyed, and the map is destroyed last.
        locationProxy.removeUpdates(this);
        locationProxy.destroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView needs its host's pause, resume and save-state callbacks forwarded, as done here
        // and below.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The interface also requires these platform LocationListener callbacks; only the AMapLocation
     * overload below acts on results.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code of zero means the fix succeeded. Any other code leaves the coordinates at
        // 0.0, moves no camera and sends no request.
        if (location.getAMapException().getErrorCode() == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            //获取屏幕尺寸
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The screen metrics are only logged and are not used for placement.
            LogUtils.d("screen width=>" + dm.widthPixels + " screen heigeht=>" + dm.heightPixels);
            // The camera is centered on the user at zoom 16 first. The camera listener is attached
            // before the scroll so the scroll's end reaches it.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16);
            aMap.moveCamera(update);
            aMap.setOnCameraChangeListener(new GuideCameraChangeListener(this));
            //将地图视野纵向偏移50dp
            update = CameraUpdateFactory.scrollBy(0, CommonUtils.dpToPx(getActivity(), 50));
            aMap.moveCamera(update);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_guide_page_location, null);
            CircleImageView headImage = (CircleImageView) view.findViewById(R.id.head_iv);
            // With an empty avatar URL, the layout's own head_iv image is kept.
            if (!TextUtils.isEmpty(UserSession.getPicUrl2x())) {
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(UserSession.getPicUrl2x());
                headImage.setImageBitmap(bitmap);
            }
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromView(view)).draggable(false));
            // The request is sent only after latitude and longitude hold the fix, so the URL
            // carries the real position.
            requestIntroData();

        }
    }
}
