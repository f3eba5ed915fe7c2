/*
 * Shows a list of nearby requests from the server, with pull-to-refresh, paging when the user
 * scrolls to the footer, and a two-pane popup that filters by type. No page is fetched when the
 * view is created; the first fetch runs when a LocationEvent tagged 1 stores the user's
 * coordinates and city. Every fetch goes through buildUrl and fetchPage, and a NearbyListCallback
 * created for that request clears or appends to items and updates the footer. The callback and the
 * click and scroll listeners in this package read and write this fragment's package-private fields
 * directly: items, hasMore, transId, requestType, the refresh layout, the footer and the progress
 * dialog. Events arrive only between onResume and onPause, because that is when the fragment is
 * registered on the EventBus.
 */
package com.alnevia.ppcourier.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.FilterItemAdapter;
import com.alnevia.ppcourier.adapter.FilterTextAdapter;
import com.alnevia.ppcourier.adapter.PushRequestAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.LocationEvent;
import com.alnevia.ppcourier.event.NaviItemClickEvent;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.CategoryItem;
import com.alnevia.ppcourier.model.ListItemModel;
import com.alnevia.ppcourier.model.PlaceInfo;
import com.alnevia.ppcourier.model.TypeIconModel;
import com.alnevia.ppcourier.model.json_model.HomePageItemModel;
import com.alnevia.ppcourier.service.GetUserLatLngService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NearbyFragment extends android.support.v4.app.Fragment implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    ListView listView;
    PushRequestAdapter adapter;
    /**
     * Holds HomePageItemModel objects and is the same list the adapter was given, so it must be
     * changed in place rather than replaced, or the adapter would keep showing the old list.
     */
    List items;
    SwipeRefreshLayout refreshLayout;
    View footerView;
    TextView footerText;
    ProgressDialog progressDialog;
    private PopupWindow typePopup;
    private LinearLayout typeButton;

    /**
     * NearbyListCallback treats 1 as refresh, and NearbyScrollListener passes a literal 0 for
     * load-more, so these two values cannot change here alone.
     */
    private final int modeRefresh = 1;//刷新
    private final int modeLoadMore = 0;//加载更多
    /**
     * Read by the scroll listener before it loads more. The callback clears it when a load-more
     * returns no items and sets it again when a refresh returns 10 or more.
     */
    boolean hasMore = true;

    /**
     * 0 means no filter, because buildUrl adds requesttype only when the id is greater than 0;
     * refreshes and load-mores reuse the last value.
     */
    int requestType = 0;
    /**
     * Overwritten with the transid of each successful response and sent back only by the scroll
     * listener's load-more request.
     */
    String transId = "";

    private double latitude;//纬度
    private double longitude;//经度
    private String city; //所在城市

    public NearbyFragment() {
    }

    /**
     * Builds the GET URL by appending each query parameter only when it has a value. For example,
     * type 0, refresh mode, no token, coordinates 0.0/0.0 and no city give just the prefix plus
     * "?r=home/nearby".
     */
    final String buildUrl(int requestTypeId, int loadMode, String transId) {
        StringBuilder url = new StringBuilder();
        url.append(UserSession.getHttpUrlPrefix());
        url.append("?r=home/nearby");

        if (!TextUtils.isEmpty(UserSession.getToken())) {
            url.append("&token=");
            url.append(UserSession.getToken());
        }
        if (requestTypeId > 0) {
            url.append("&requesttype=" + requestTypeId);
        }
        // Both fields stay at their default 0.0 until a LocationEvent arrives, so requests made
        // before then carry no coordinates.
        if (this.latitude != 0. || this.longitude != 0.) {
            url.append("&userlat=" + this.latitude);
            url.append("&userlng=" + this.longitude);
        }
        if (!TextUtils.isEmpty(this.city)) {
            try {
                // If UTF-8 is unsupported the exception is swallowed and the city parameter is
                // left out entirely.
                String encodeCity = URLEncoder.encode(this.city, "utf-8");
                url.append("&city=");
                url.append(encodeCity);
            } catch (UnsupportedEncodingException e) {
            }
        }
        // Only a load-more on a non-empty list sends the request id of the last item as
        // lastitemid; a load-more on an empty list goes out without it.
        if (loadMode == modeLoadMore && !TextUtils.isEmpty(lastItemId())) {
            url.append("&lastitemid=" + lastItemId());
        }
        // This is the parameter, which shadows the field; refresh paths pass "", so only load-more
        // sends a transid.
        if (!TextUtils.isEmpty(transId)) {
            url.append("&transid=" + transId);
        }
        return url.toString();
    }

    /**
     * Stores the type first so that later swipe refreshes and load-mores keep the same filter. The
     * callback dismisses the progress dialog on both success and failure.
     */
    final void reloadByType(int requestTypeId) {
        requestType = requestTypeId;
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        fetchPage(buildUrl(requestTypeId, modeRefresh, ""), modeRefresh);
    }

    /**
     * Each call makes a new client and a new callback, so the callback remembers the mode it was
     * started with and decides on its own whether to clear or append.
     */
    final void fetchPage(String url, int mode) {
        com.lidroid.xutils.util.LogUtils.d(url);
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        // Sets the client's default HTTP cache expiry to 1000 ms.
        client.configDefaultHttpCacheExpiry(1000L);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new NearbyListCallback(this, mode));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);

        //类型筛选按钮
        typeButton = (LinearLayout) rootView.findViewById(R.id.type_ll);
        typeButton.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id
                .home_fragment_swipe_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color
                .holo_green_light, android.R.color.holo_orange_light, android.R.color
                .holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView) rootView.findViewById(R.id.home_fragment_list_view);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout
                .view_home_list_view_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_view_tv);
        // Added as non-selectable so tapping it does nothing; the callback later removes it or
        // adds it back depending on how many items there are.
        listView.addFooterView(footerView, null, false);

        items = new ArrayList();
        adapter = new PushRequestAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        // The spinner is turned on here, but no request starts; it keeps spinning until the first
        // callback after a location update stops it.
        refreshLayout.setRefreshing(true);

        Intent intent = new Intent(getActivity(), GetUserLatLngService.class);
        // Tag 1 matches the only tag onEventMainThread(LocationEvent) accepts.
        intent.putExtra("tag", 1);
        getActivity().startService(intent);

        listView.setOnItemClickListener(new NearbyItemClickListener(this));
        listView.setOnScrollListener(new NearbyScrollListener(this));
        return rootView;
    }

    /**
     * Builds the filter popup once. Five categories are each filled from the TypeIconModel rows
     * whose typeNameId matches a fixed value. Any sub-type whose custom id ends in 99 is skipped,
     * so for example 199 is dropped and 101 is kept.
     */
    private void buildTypePopup() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.view_popup_type_window, null);

        ListView leftListView = (ListView) view.findViewById(R.id.type_list_left);
        ListView rightListView = (ListView) view.findViewById(R.id.type_list_right);

        List allTypes = new ArrayList();
        List rightItems = new ArrayList();

        List subItems;
        List items = DataSupport.where("typeNameId = ?", "2131165790").find(TypeIconModel
                .class);
        subItems = new ArrayList();
        for (TypeIconModel item : (List<TypeIconModel>) items) {
            if (item.getCustomTypeId() % 100 == 99)
                continue;
            subItems.add(new ListItemModel(item.getItemNameId(), item.getCustomTypeId()));
        }
        allTypes.add(new CategoryItem(R.string.type_canyin, 100, subItems));//餐饮
        // Keeps the first category's list so the right pane can show it as soon as the popup
        // opens.
        List canyinItems = subItems;

        subItems = new ArrayList<ListItemModel>();
        items = DataSupport.where("typeNameId = ?", "2131165796").find(TypeIconModel
                .class);
        for (TypeIconModel item : (List<TypeIconModel>) items) {
            if (item.getCustomTypeId() % 100 == 99)
                continue;
            subItems.add(new ListItemModel(item.getItemNameId(), item.getCustomTypeId()));
        }
        allTypes.add(new CategoryItem(R.string.type_shengxian, 200, subItems));//生鲜

        subItems = new ArrayList();
        items = DataSupport.where("typeNameId = ?", "2131165795").find(TypeIconModel.class);
        for (TypeIconModel item : (List<TypeIconModel>) items) {
            if (item.getCustomTypeId() % 100 == 99)
                continue;
            subItems.add(new ListItemModel(item.getItemNameId(), item.getCustomTypeId()));
        }
        allTypes.add(new CategoryItem(R.string.type_jiazhen, 500, subItems));//家政

        subItems = new ArrayList();
        items = DataSupport.where("typeNameId = ?", "2131165792").find(TypeIconModel
                .class);
        for (TypeIconModel item : (List<TypeIconModel>) items) {
            if (item.getCustomTypeId() % 100 == 99)
                continue;
            subItems.add(new ListItemModel(item.getItemNameId(), item.getCustomTypeId()));
        }
        allTypes.add(new CategoryItem(R.string.type_daiban, 400, subItems));//代办

        subItems = new ArrayList();
        items = DataSupport.where("typeNameId = ?", "2131165789").find(TypeIconModel
                .class);
        for (TypeIconModel item : (List<TypeIconModel>) items) {
            if (item.getCustomTypeId() % 100 == 99)
                continue;
            subItems.add(new ListItemModel(item.getItemNameId(), item.getCustomTypeId()));
        }
        allTypes.add(new CategoryItem(R.string.type_bianmin, 300, subItems));//便民


        FilterItemAdapter leftAdapter = new FilterItemAdapter(getActivity(), allTypes);
        leftListView.setAdapter(leftAdapter);
        leftListView.performItemClick(leftListView, 0, 0L);

        final FilterTextAdapter rightAdapter = new FilterTextAdapter(getActivity(), rightItems);
        rightListView.setAdapter(rightAdapter);
        // rightItems is the same list the right adapter wraps, so clearing it, refilling it and
        // notifying redraws that pane without making a new adapter.
        rightItems.clear();
        rightItems.addAll(canyinItems);
        rightAdapter.notifyDataSetChanged();
        // The click listener is on the popup's root view, so a tap on the mask area around the two
        // lists closes the popup.
        view.setOnClickListener(new PopupDismissListener(this));    //遮罩层点击收起

        leftListView.setOnItemClickListener(new TypeLeftClickListener(this, rightItems,
                allTypes, rightAdapter, leftListView));
        rightListView.setOnItemClickListener(new TypeRightClickListener(this, rightAdapter));

        typePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        // A non-null background lets a PopupWindow close on outside touches and the back key on
        // older Android versions.
        typePopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Builds the popup lazily and then calls itself once. On that second call the popup is
     * non-null, so it is shown under the type button, or dismissed if it is already showing.
     */
    private void togglePopup() {
        if (typePopup == null) {
            buildTypePopup();
            togglePopup();
        } else {
            if (typePopup.isShowing()) {
                dismissTypePopup();
            } else {
                typePopup.showAsDropDown(typeButton);
            }
        }
    }

    /**
     * Returns "" for an empty list, which makes buildUrl leave out lastitemid.
     */
    private String lastItemId() {
        if (items.size() == 0)
            return "";
        else
            return ((HomePageItemModel) items.get(items.size() - 1)).getRequestId();
    }

    @Override
    public void onRefresh() {
        // A swipe refresh keeps the current type filter but sends no transid.
        fetchPage(buildUrl(requestType, modeRefresh, ""), modeRefresh);
    }

    /**
     * @return if typePopup exists and is showing, return true, else return false
     */
    public boolean dismissTypePopup() {
        boolean showing = typePopup != null && typePopup.isShowing();
        if (showing) {
            typePopup.dismiss();
        }
        return showing;
    }

    /**
     * Turns each loaded item into a PlaceInfo whose id is its index in items. It returns an empty
     * list when items is null.
     */
    public ArrayList buildCardModels() {
        ArrayList<PlaceInfo> infos = new ArrayList();
        if (this.items != null) {
            PlaceInfo info = null;
            Random radm = new Random();
            for (int i = 0; i < this.items.size(); i++) {
                HomePageItemModel model = (HomePageItemModel) this.items.get(i);
                info = new PlaceInfo();
                info.setId(i);
                info.setName(model.getTitle());
                info.setLatitude(model.getPostLat());
                info.setLongitude(model.getPostLng());
                info.setAddress(model.getPoster().getPosterId());
                info.setPhone(model.getRequestId());
                info.setType(model.getInteracted());
                info.setAvatar(model.getPoster().getPicUrl2x());
                infos.add(info);
            }
        }
        return infos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_ll:
                togglePopup();
                break;
        }
    }

    public void onEventMainThread(LocationEvent event) {
        // Only events tagged 1, the tag this fragment gives the location service, are handled, and
        // each one triggers a fresh first-page fetch.
        if (event.tag == 1) {
            this.latitude = event.latitude;
            this.longitude = event.longitude;
            this.city = event.city;
            fetchPage(buildUrl(this.requestType, modeRefresh, ""), modeRefresh);
        }
    }

    public void onEventMainThread(NaviItemClickEvent event) {
        // The navigation item index is passed through unchanged as the request type id.
        reloadByType(event.itemIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration is paired with onResume, so events posted while the fragment is paused are
        // not delivered to it.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }
}
