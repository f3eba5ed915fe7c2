/*
 * Builds the home list screen: a swipe-refresh ListView of HomePageItemModel requests under a
 * sticky header. The header holds a banner slider, shortcuts to applied and published requests,
 * and two filter bars. buildUrl composes the query from the current category, time filter,
 * location, token and last item; loadData sends it with a HomeLoadCallback that fills items. The
 * listener and task classes in this package reach back into its package-private fields. Loads are
 * triggered by pull-to-refresh, scrolling to the footer, choosing a category, and location and
 * push events, which arrive only between onResume and onPause.
 */
package com.alnevia.ppcourier.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.daimajia.slider.library.SliderLayout;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.FilterAdapter;
import com.alnevia.ppcourier.adapter.FilterItemAdapter;
import com.alnevia.ppcourier.adapter.FilterTextAdapter;
import com.alnevia.ppcourier.adapter.HomePageAdapter;
import com.alnevia.ppcourier.activity.MyAppliedActivity;
import com.alnevia.ppcourier.activity.MyPublishedActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.LocationEvent;
import com.alnevia.ppcourier.event.PushRequestEvent;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.CategoryItem;
import com.alnevia.ppcourier.model.json_model.BannerItemModel;
import com.alnevia.ppcourier.model.json_model.HomePageItemModel;
import com.alnevia.ppcourier.service.GetUserLatLngService;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class PublishFormDialog extends android.support.v4.app.Fragment implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {

    /**
     * Shared with HomeLoadCallback, HomeScrollListener, SliderPageListener and the delayed tasks,
     * which enable, disable or stop it.
     */
    SwipeRefreshLayout refreshLayout;
    private FrameLayout container;
    private LinearLayout  filterLayout;
    private RelativeLayout typeLeftLayout;
    TextView typeLeftText;
    private RelativeLayout typeRightLayout;
    TextView typeRightText;
    ListView listView;
    private View headerView;
    private SliderLayout sliderLayout;

    View footerView;
    TextView footerText;
    ProgressDialog progressDialog;
    /**
     * Load type passed to loadData and HomeLoadCallback: 1 clears the list, and 0 appends and adds
     * lastpostid to the URL.
     */
    private final int refreshType = 1;
    private final int loadMoreType = 0;

    /**
     * Backing list of HomePageItemModel handed to HomePageAdapter. HomeLoadCallback changes it and
     * then notifies the adapter.
     */
    List  items;
    HomePageAdapter adapter;
    /**
     * HomeLoadCallback sets it false after an empty load-more page and true after a refresh
     * returning at least 10 items; HomeScrollListener reads it before asking for more.
     */
    boolean hasMore = true;
    /**
     * Zero in both coordinates means no location yet, and buildUrl then leaves the coordinates
     * out. LocationEvent sets them.
     */
    private double userLat = 0;
    private double userLng = 0;

    /**
     * Category code taken from CategoryItem: 0 for "all", 100 to 500 otherwise. Only values above
     * 0 are sent as requesttype.
     */
    int requestType = 0;
    /**
     * Only values above 0 are sent as timetype.
     */
    int timeType = 0;
    /**
     * Both popups are created on their first toggle and reused afterwards.
     */
    PopupWindow typePopup = null;
    PopupWindow filterPopup = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        //  初始化progressDialog
        progressDialog = new ProgressDialog(getActivity());
        // Taps outside the progress dialog don't close it; HomeLoadCallback dismisses it when a
        // load ends.
        progressDialog.setCanceledOnTouchOutside(false);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.home_fragment_swipe_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        this.container = (FrameLayout) rootView.findViewById(R.id.container);

        filterLayout = (LinearLayout) rootView.findViewById(R.id.filter_ll);
        typeLeftLayout = (RelativeLayout) rootView.findViewById(R.id.type_rl_left);
        typeLeftText =  (TextView) rootView.findViewById(R.id.type_tv_left);
        typeRightLayout = (RelativeLayout) rootView.findViewById(R.id.type_rl_right);
        typeRightText = (TextView) rootView.findViewById(R.id.type_tv_right);

        typeLeftLayout.setOnClickListener(this);
        typeRightLayout.setOnClickListener(this);

        // Colors the part of each filter label after the prefix, the same way
        // CategoryItemClickListener does after a category change.
        SpannableStringBuilder styledSpan = highlightType(typeLeftText.getText().toString());
        typeLeftText.setText(styledSpan);
        styledSpan = highlightType(typeRightText.getText().toString());
        typeRightText.setText(styledSpan);

        listView = (ListView) rootView.findViewById(R.id.home_fragment_list_view);
        headerView = (LinearLayout) rootView.findViewById(R.id.header_root_view);
        sliderLayout = (SliderLayout) headerView.findViewById(R.id.slide_banner);
        sliderLayout.setPresetTransformer(com.daimajia.slider.library.SliderLayout.Transformer.Stack);
        sliderLayout.setDuration(5000L);
        // Pull-to-refresh stays off while a banner page moves and comes back once the pager is
        // idle.
        sliderLayout.addOnPageChangeListener(new SliderPageListener(PublishFormDialog.this)); // register to control swipe refresh
        loadBanners();
        headerView.findViewById(R.id.my_applied).setOnClickListener(this);
        headerView.findViewById(R.id.my_published).setOnClickListener(this);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_list_view_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_view_tv);
        // Added before setAdapter and as not selectable. HomeLoadCallback later removes it or adds
        // it back depending on the item count.
        listView.addFooterView(footerView, null, false);
        items = new ArrayList<HomePageItemModel>();
        adapter = new HomePageAdapter(getActivity(), items, getActivity().getFragmentManager());
        listView.setAdapter(adapter);

        // Only the spinner starts here; no request is sent until a load is triggered, for example
        // by a LocationEvent with tag 0, the tag passed to GetUserLatLngService below.
        refreshLayout.setRefreshing(true);

        listView.setOnItemClickListener(new HomeItemClickListener(this));

        Intent intent = new Intent(getActivity(), GetUserLatLngService.class);
        intent.putExtra("tag", 0);
        getActivity().startService(intent);

        return rootView;
    }

    /**
     * Returns srcText with a blue span running from index (length of R.string.type_all + 1) to the
     * end. srcText must be at least that long, because setSpan throws when start is past end. If
     * that string had 2 characters, a 7-character label would be colored from index 3 to 7.
     */
    SpannableStringBuilder highlightType(String srcText) {
        int prefixLength = getResources().getString(R.string.type_all).length();
        SpannableStringBuilder  styledSpan = new SpannableStringBuilder(srcText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.md_blue_500));
        styledSpan.setSpan(colorSpan, prefixLength + 1, srcText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledSpan;
    }

    /**
     * Each parameter is added only when set. A signed-in load-more with requestType 100, a known
     * location and timeType 0 gives the prefix +
     * "?r=home/main&token=<token>&requesttype=100&userlat=<lat>&userlng=<lng>&lastpostid=<last
     * id>". A refresh never carries lastpostid.
     */
    String  buildUrl(int loadType) {
        StringBuilder  sb = new StringBuilder();
        sb.append(UserSession.getHttpUrlPrefix());
        sb.append("?r=home/main");
        // Users with an empty token get the list without a token parameter.
        if (! UserSession.getToken().equals("")) {
            sb.append("&token=");
            sb.append(UserSession.getToken());
        }
        if (requestType > 0) {
            sb.append("&requesttype=" + requestType);
        }
        if (userLat != 0 || userLng != 0) {
            sb.append("&userlat=" + userLat);
            sb.append("&userlng=" + userLng);
        }
        if (timeType > 0) {
            sb.append("&timetype=" + timeType);
        }
        // lastPostId is "" for an empty list, so a load-more on an empty list asks for the first
        // page.
        if (loadType == loadMoreType && !TextUtils.isEmpty(lastPostId())) {
            sb.append("&lastpostid=" + lastPostId());
        }

        return sb.toString();
    }

    /**
     * Each call builds a new HttpUtils client, using the platform's http.agent string as the user
     * agent. The GET runs asynchronously, and HomeLoadCallback applies the result when it
     * completes.
     */
    final void loadData(String url, final int loadType) {
        //  the session token is masked before logging
        com.lidroid.xutils.util.LogUtils.d(url.replaceAll("token=[^&]*", "token=***"));
        HttpUtils asyncHttpClient = new HttpUtils(System.getProperty("http.agent"));
        asyncHttpClient.configDefaultHttpCacheExpiry(1000L);
        asyncHttpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new HomeLoadCallback(PublishFormDialog.this, loadType));
    }

    /**
     * Builds one slide per BannerItemModel stored in the local database, so with none stored the
     * slider stays empty. Each slide loads its picture URL and gets its own BannerClickListener.
     */
    private void loadBanners() {
        List<BannerItemModel> models = DataSupport.findAll(BannerItemModel.class);

        for (BannerItemModel model : models) {
            final String url = model.getLinkurl();
            final String title = model.getTitle();
            com.daimajia.slider.library.SliderTypes.DefaultSliderView defaultSliderView = new com.daimajia.slider.library.SliderTypes.DefaultSliderView(getActivity());
            defaultSliderView.image(model.getPicurl()).setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.Fit).setOnSliderClickListener(new BannerClickListener(PublishFormDialog.this,url, title));

            com.lidroid.xutils.util.LogUtils.d(model.getPicurl());
            sliderLayout.addSlider(defaultSliderView);
        }
    }

    //  创建分类的弹出窗口
    private void createTypePopup() {
        //  初始化视图
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.view_popup_type_window, null);
        //  初始化类型分类的两个列表
        ListView listViewLeft = (ListView) popupView.findViewById(R.id.type_list_left);
        ListView listViewRight = (ListView) popupView.findViewById(R.id.type_list_right);

        List<CategoryItem>  categories = new ArrayList<CategoryItem>();
        List  types = new ArrayList();

        // The integer is the request type that buildUrl sends. "all" uses 0, so choosing it drops
        // the filter.
        categories.add(new CategoryItem(R.string.type_all, 0, new ArrayList<>()));
        categories.add(new CategoryItem(R.string.type_canyin, 100, new ArrayList<>()));
        categories.add(new CategoryItem(R.string.type_shengxian, 200, new ArrayList<>()));
        categories.add(new CategoryItem(R.string.type_jiazhen, 500, new ArrayList<>()));
        categories.add(new CategoryItem(R.string.type_daiban, 400, new ArrayList<>()));
        categories.add(new CategoryItem(R.string.type_bianmin, 300, new ArrayList<>()));

        //  设置适配器
        FilterItemAdapter adapterLeft = new FilterItemAdapter(getActivity(), categories);
        listViewLeft.setAdapter(adapterLeft);
        // Runs before the item click listener is set below, so it triggers neither
        // CategoryItemClickListener nor a reload.
        listViewLeft.performItemClick(listViewLeft, 0, 0);
        FilterTextAdapter adapterRight = new FilterTextAdapter(getActivity(), types);
        listViewRight.setAdapter(adapterRight);
        types.clear();
        types.addAll(new ArrayList());
        adapterRight.notifyDataSetChanged();

        //  给视图设置事件
        //  在listview之外隐藏分类
        popupView.setOnClickListener(new FormPopupDismissListener(PublishFormDialog.this));
        listViewLeft.setOnItemClickListener(new CategoryItemClickListener(PublishFormDialog.this,categories));
        listViewRight.setOnItemClickListener(new PublishTypeListener(PublishFormDialog.this, adapterRight));

        // Full-screen and focusable; the root view's click listener closes it on taps outside the
        // lists.
        typePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A non-null background is what lets the popup respond to the back key and outside touches
        // on older Android versions.
        typePopup.setBackgroundDrawable(new BitmapDrawable());
    }

    //  显示或隐藏分类窗口
    final void toggleTypePopup() {
        // Creates the popup once, then calls itself again; the second call finds it non-null and
        // shows it under the filter bar.
        if (typePopup == null) {
            createTypePopup();
            toggleTypePopup();
        } else {
            if (typePopup.isShowing()) {
                hideTypePopup();
            } else {
                typePopup.showAsDropDown(filterLayout);
            }
        }
    }

    /**
     * Request id of the last loaded item, used as the load-more cursor, or "" when the list is
     * empty.
     */
    private String lastPostId() {
        if (items.size() == 0) {
            return "";
        }
        HomePageItemModel item = (HomePageItemModel) items.get(items.size() - 1);
        return  item.getRequestId();
    }

    private void createFilterPopup()  {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.view_popup_filter, null);
        ListView listView = (ListView) popupView.findViewById(R.id.view_popup_filter_list_view);
        // The time options come from R.array.type_time_array, and TimeFilterListener receives the
        // same array as the adapter.
        String[] data = getResources().getStringArray(R.array.type_time_array);
        listView.setAdapter(new FilterAdapter(getActivity(), data));

        //  set popup window
        popupView.setOnClickListener(new DismissDialogListener(PublishFormDialog.this));

        //  add listener for list view
        listView.setOnItemClickListener(new TimeFilterListener(PublishFormDialog.this, data));

        //  finally, create popup window
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    //  显示或隐藏时间筛选窗口
    final void  toggleFilterPopup() {
        // Created and shown on first use, then toggled on later calls.
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            } else {
                filterPopup.showAsDropDown(filterLayout);
            }
        } else {
            createFilterPopup();
            filterPopup.showAsDropDown(filterLayout);
        }
        // Toggling the time filter closes the category popup if it is open.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page with the current filters, replacing the list.
        loadData(buildUrl(refreshType), refreshType);
    }

    /**
     * Returns whether the popup is still showing after the dismiss attempt, which is false in the
     * usual case.
     */
    public boolean hideTypePopup() {
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        }
        return typePopup != null && typePopup.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((it.carlom.stikkyheader.core.StikkyHeaderListView) it.carlom.stikkyheader.core.StikkyHeaderBuilder.stickTo(listView)
                .setHeader(R.id.header_root_view, container)
                .minHeightHeader(CommonUtils.dpToPx(getActivity(), 40.0F)).build())
                .setOnScrollListener(new HomeScrollListener(PublishFormDialog.this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_rl_left: {
                // At position 0 the header is expanded. The list jumps to position 1, and
                // TypeLeftClickTask opens the popup 100 ms later.
                if (listView.getFirstVisiblePosition() == 0) {
                    listView.setSelection(1);
                    new Handler().postDelayed(new TypeLeftClickTask(PublishFormDialog.this), 100);
                } else {
                    toggleTypePopup();
                }

                break;
            }
            case R.id.type_rl_right: {
                // Same sequence as the left bar, with TypeRightClickTask opening the time filter.
                if (listView.getFirstVisiblePosition() == 0) {
                    listView.setSelection(1);
                    new Handler().postDelayed(new TypeRightClickTask(PublishFormDialog.this), 100);
                } else {
                    toggleFilterPopup();
                }

                break;
            }
            case R.id.my_applied: {
                // Users without a token get the reminder dialog instead of the personal list.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    VisitorRemindDialogFragment dialogFragment = new VisitorRemindDialogFragment();
                    dialogFragment.show(getActivity().getFragmentManager(), "remind");
                } else {
                    Intent intent = new Intent(getActivity(), MyAppliedActivity.class);
                    startActivity(intent);
                }

                break;
            }
            case R.id.my_published: {
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    VisitorRemindDialogFragment dialogFragment = new VisitorRemindDialogFragment();
                    dialogFragment.show(getActivity().getFragmentManager(), "remind");
                } else {
                    Intent intent = new Intent(getActivity(), MyPublishedActivity.class);
                    startActivity(intent);
                }

                break;
            }
        }
    }

    /**
     * EventBus delivers this on the main thread while the fragment is registered. It stores the
     * coordinates for later URLs, and only tag 0 events, the tag sent to GetUserLatLngService in
     * onCreateView, also reload the list.
     */
    public void onEventMainThread(LocationEvent event) {
        userLat = event.latitude;
        userLng = event.longitude;
        if (event.tag == 0) {
            loadData(buildUrl(refreshType), refreshType);
        }
    }

    /**
     * Any push event reloads the first page, replacing the list.
     */
    public void onEventMainThread(PushRequestEvent event) {
        loadData(buildUrl(refreshType), refreshType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume, so events are delivered only while the fragment is
        // resumed.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }
}
