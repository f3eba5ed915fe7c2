/*
 * Builds a route-guidance panel of category buttons that run a nearby POI search around the
 * current position or the screen centre, draw the results on a map layer, and let the user add a
 * chosen POI as a via point. The constructor inflates the view, wires click handlers and registers
 * a PoiSearchObserver with the shared searcher, whose callbacks call updateBackgroundLayer and set
 * the result flags. startSearch enters search mode, exitRoute leaves it, and release detaches the
 * view and unregisters the observer. searchNearby must store catalogCode and searchCircle before
 * its asynchronous result arrives, because the observer and focusPoiLayer read them back.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideMapHelper;
import com.baidu.navisdk.ui.routeguide.control.RouteGuidePointHelper;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideUiManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;
import com.alnevia.ppcourier.R;

import java.util.ArrayList;
import java.util.Iterator;

public class RouteGuideSearchView extends RouteGuideSubview implements View.OnClickListener {

    /**
     * Builds the panel up front: inflates and attaches the root view, caches the child views and
     * registers the observer, so the panel exists before startSearch is called.
     */
    public RouteGuideSearchView(Activity context, ViewGroup container, RouteGuideSubviewHost host) {
        this.context = context;
        this.host = host;
        this.container = container;

        rootView = JarUtils.inflate(context, R.layout.abc_list_menu_item_layout, null);
        finishLayout = (LinearLayout) rootView.findViewById(R.string.application_6_confirm);
        pickerCountText = (TextView) rootView.findViewById(R.string.application_7_confirm);
        menuLayout = (LinearLayout) rootView.findViewById(R.string.application_memo_null);
        descItem = (RelativeLayout) rootView.findViewById(R.string.applied_item_desc);
        priceIcon = (ImageView) rootView.findViewById(R.string.applied_item_price);
        publishTimeText = (TextView) rootView.findViewById(R.string.applied_item_publish_time);
        authItem = (RelativeLayout) rootView.findViewById(R.string.authenticated_User);
        backIcon = (ImageView) rootView.findViewById(R.string.back_text);
        balanceText = (TextView) rootView.findViewById(R.string.balance_text);
        emailChangeItem = (RelativeLayout) rootView.findViewById(R.string.bind_email_change);
        emailNullIcon = (ImageView) rootView.findViewById(R.string.bind_email_null);
        emailTipText = (TextView) rootView.findViewById(R.string.bind_email_tip_1);
        phoneItem = (RelativeLayout) rootView.findViewById(R.string.bind_phone);
        phoneChangeIcon = (ImageView) rootView.findViewById(R.string.bind_phone_change);
        phoneNullText = (TextView) rootView.findViewById(R.string.bind_phone_null);
        dividerViews = new View[3];
        dividerViews[0] = rootView.findViewById(R.string.applied_item_time_requirement);
        dividerViews[1] = rootView.findViewById(R.string.bind_email);
        dividerViews[2] = rootView.findViewById(R.string.bind_email_tip_2);
        tipItem = (RelativeLayout) rootView.findViewById(R.string.bind_phone_tip_1);
        cancelApplicationText = (TextView) rootView.findViewById(R.string.cancel_application);
        cancelMsgText = (TextView) rootView.findViewById(R.string.cancel_msg);
        successIcon = (ImageView) rootView.findViewById(R.string.bind_success);
        finishItem = (LinearLayout) rootView.findViewById(R.string.application_8_finish);

        // The POI tip panel stays GONE until onPoiSelected shows it.
        tipItem.setVisibility(8);
        setFinishState(false);
        // The result button starts INVISIBLE and unclickable; PoiSearchObserver makes it clickable
        // after the first successful search.
        cancelPicButton = (ImageButton)rootView.findViewById(R.string.cancel_pic);
        cancelPicButton.setVisibility(4);
        cancelPicButton.setClickable(false);
        // Must follow the lookup above, because setIconRes dereferences cancelPicButton.
        setIconRes(R.drawable.icon_gcoding);
        cancelPicButton.setOnClickListener(new SearchButtonClickListener(this));

        // Each entry is a hex string; onClick reads entries 0 to 3 by the position of the tapped
        // category, so the array needs at least four.
        countryCodes = JarUtils.getResources().getStringArray(R.array.country_code_array);
        chatMenuTexts = JarUtils.getResources().getStringArray(R.array.chat_menu_text);

        finishLayout.setOnClickListener(this);
        descItem.setOnClickListener(this);
        authItem.setOnClickListener(this);
        emailChangeItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        successIcon.setOnClickListener(this);
        tipItem.setOnClickListener(this);
        finishItem.setOnClickListener(this);

        // poiObserver is already non-null here because field initialisers run before the
        // constructor body; from now on search callbacks reach this view.
        BNPoiSearcher.getInstance().setObserver(poiObserver);

        hasResults = false;
        container.addView(rootView);
    }

    /**
     * Pushes the view points of a search result into the cache for layer 4 and moves the map to
     * the search centre; an empty list instead clears the cache and the layer and returns without
     * moving the map.
     */
    void updateBackgroundLayer(ArrayList arraylist)
    {
        ArrayList arraylist1;
        LogUtil.e("RouteGuide", "updateBkgLayer()");
        arraylist1 = new ArrayList();
        arraylist1.clear();
        if(arraylist.size() == 0) {
            BNPoiSearcher.getInstance().updateBkgCache(arraylist1, selectedIndex);
            BNPoiSearcher.getInstance().clearBkgCache();
            RouteGuideMapHelper.getInstance().clearLayer(4);
            return;
        }
        SearchPoi searchpoi;
        // Collects only each SearchPoi's mViewPoint; an element of another type makes the cast
        // throw ClassCastException.
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); arraylist1.add(searchpoi.mViewPoint)) {
            searchpoi = (SearchPoi)iterator.next();

        }

        BNMapController.getInstance().showLayer(4, true);
        // selectedIndex, the last category tapped, goes to the cache with the points; layer 4 is
        // shown before and redrawn after the update.
        BNPoiSearcher.getInstance().updateBkgCache(arraylist1, selectedIndex);
        BNMapController.getInstance().updateLayer(4);
        focusPoiLayer(arraylist);
    }

    /**
     * Centres the map on the search circle rather than on any POI, at level 15 with rotation and
     * tilt reset, animated over 500. Depends on searchNearby having set searchCircle first.
     */
    private void focusPoiLayer(ArrayList arraylist)
    {
        MapStatus mapstatus = RouteGuideMapHelper.getInstance().getMapStatus();
        if(mapstatus != null)
        {
            // Coordinates are divided by 100000 before conversion, so 11640000 becomes 116.4;
            // LL2MC returns the map coordinates under keys MCx and MCy.
            Bundle bundle = JNITools.LL2MC((double)searchCircle.mCenter.getLongitudeE6() / 100000D, (double)searchCircle.mCenter.getLatitudeE6() / 100000D);
            mapstatus._CenterPtX = bundle.getInt("MCx");
            mapstatus._CenterPtY = bundle.getInt("MCy");
            mapstatus._Level = 15F;
            mapstatus._Rotation = 1;
            mapstatus._Overlooking = 0;
            mapstatus._Xoffset = 0L;
            mapstatus._Yoffset = 0L;
        }
        RouteGuideMapHelper.getInstance().setMapStatus(mapstatus, 500);
    }

    /**
     * Shows one of the two finish controls: true shows finishItem and hides finishLayout, false
     * the reverse; INVISIBLE keeps the hidden one's space. Does nothing until both views exist.
     */
    private void setFinishState(boolean flag)
    {
        if(finishItem != null && finishLayout != null)
            if(flag)
            {
                finishItem.setVisibility(0);
                finishLayout.setVisibility(4);
            } else
            {
                finishItem.setVisibility(4);
                finishLayout.setVisibility(0);
            }
    }

    /**
     * Starts an asynchronous catalog search for catalogCode around a chosen point and leaves the
     * progress indicator up; PoiSearchObserver closes it on a result, and this method closes it
     * itself when the search is not started.
     */
    private void searchNearby() {
        int i = 0;
        if(tipItem != null)
            tipItem.setVisibility(8);
        RouteGuideUiManager.getInstance().showProgress(JarUtils.getResources().getString(2131230758));
        // Cancels any query still pending before a new one is issued.
        BNPoiSearcher.getInstance().cancelQuery();
        GeoPoint geopoint = new GeoPoint();
        int statusBar = ScreenUtil.getStatusBarHeight(context);
        // The first search is centred on the current point, later ones on the screen centre
        if(searchCount == 0) {
            geopoint = RouteGuidePointHelper.getInstance().getCurrentPoint();
            // Falls back to the screen centre when no valid current point exists; the vertical
            // centre excludes the status bar, so a 1080 by 1920 screen with a 72-pixel bar gives x
            // = 540 and y = (1920 - 72) / 2 = 924.
            if(!geopoint.isValid())
                geopoint = RouteGuideMapHelper.getInstance().screenToGeoPoint(ScreenUtil.getWidth(context) / 2, (ScreenUtil.getHeight(context) - statusBar) / 2);
        } else {
            geopoint = RouteGuideMapHelper.getInstance().screenToGeoPoint(ScreenUtil.getWidth(context) / 2, (ScreenUtil.getHeight(context) - statusBar) / 2);
        }
        int radius = 5000;
        // The category at index 3 searches a radius of 60000 instead of 5000.
        if(selectedIndex == 3) radius = 60000;
        searchCircle = new SearchCircle(geopoint, radius);
        // Mode 0, offline, is chosen whenever the offline searcher was created; otherwise mode 1,
        // online.
        boolean isOfflineExist = BNPoiSearcher.getInstance().isCreateSuccess(0);
        LogUtil.e("RouteGuide", "searchSpace. isSupportLocalSearch = " + isOfflineExist);
        if(isOfflineExist) {
            i = 0;
            LogUtil.e("RouteGuide", "searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OffLine");
        } else {
            i = 1;
            LogUtil.e("RouteGuide", "searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OnLine");
        }
        // Offline searches may return up to 100 results, online ones 20; the observer's online
        // retry also asks for 20.
        int limit = i == 0 ? 100 : (i == 1 ? 20 : 0);
        // A missing network only blocks online mode; offline searches go ahead without one.
        if (!NetworkUtils.isNetworkAvailable(context) && i == 1) {
            TipTool.onCreateToastDialog(context, JarUtils.getResources().getString(2131230757));
            RouteGuideUiManager.getInstance().dismissProgress();
        } else {
            LogUtil.e("RouteGuide", "searchSpace by catalog:" + catalogCode + " center:" + searchCircle + " in netMode:" + i);
            // On a false return the progress indicator is closed here, as the observer does for a
            // failed result.
            if (!BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(catalogCode, searchCircle, limit, i))
                RouteGuideUiManager.getInstance().dismissProgress();
        }
    }

    /**
     * Adds selectedPoi, set by onPoiSelected, to the route as a via point; a failure is only
     * logged.
     */
    private void addViaPoint() {
        if (!RouteGuidePointHelper.getInstance().addViaPtToCalcRoute(selectedPoi)) {
            LogUtil.e("RouteGuide", "addViaPtToCalcRoute Failed");
            return;
        }
    }

    /**
     * Fits the map to the planned route's bounds when search mode starts.
     */
    private void zoomToRoute() {
        BNRoutePlaner.getInstance().zoomToRouteBound();
    }

    /**
     * Sends the guidance state machine the same event goBack sends outside search mode, then
     * closes the POI search UI and restores the guidance views; clearing inSearchMode makes later
     * goBack calls skip this path.
     */
    private void exitRoute() {
        RouteGuideFSM.getInstance().run("[\u8FD4\u56DE]\u6309\u94AE\u70B9\u51FB");
        RouteGuideUiManager.getInstance().exitPoiSearch();
        RouteGuideUiManager.getInstance().restoreGuideViews();
        inSearchMode = false;
    }

    /**
     * The observer calls this with a different icon once results arrive.
     */
    public void setIconRes(int iconRes) {
        ImageButton imageButton = cancelPicButton;
        Drawable drawable = JarUtils.getResources().getDrawable(iconRes);
        imageButton.setImageDrawable(drawable);
    }

    /**
     * Hiding uses GONE, unlike the INVISIBLE start state set in the constructor, so a hidden
     * button frees its layout space.
     */
    public void setButtonVisible(boolean isVisible) {
        if(this.cancelPicButton != null) {
            if(isVisible) {
                this.cancelPicButton.setVisibility(0);
            } else {
                this.cancelPicButton.setVisibility(8);
            }
        }
    }

    /**
     * Takes an index into PoiSearchModel's shared list, centres the map on that POI over 300 with
     * rotation and tilt reset but zoom kept, and opens the tip panel with its name. The check
     * accepts indexes up to size minus one, e.g. 0 to 4 for five POIs; a null list or larger index
     * leaves selectedPoi as a new empty SearchPoi and changes nothing on screen.
     */
    public void onPoiSelected(int poiIndex) {
        LogUtil.e("RouteGuide", "poiIndex = " + poiIndex);
        PoiSearchModel poiSearchModel = (PoiSearchModel) NaviDataEngine.getInstance().getModel("PoiSearchModel");
        selectedPoi = new SearchPoi();
        if(poiSearchModel.getPoiList() != null && poiIndex <= -1 + poiSearchModel.getPoiList().size()) {
            selectedPoi = (SearchPoi) poiSearchModel.getPoiList().get(poiIndex);
            MapStatus mapStatus = RouteGuideMapHelper.getInstance().getMapStatus();
            if (mapStatus != null) {
                Bundle bundle = JNITools.LL2MC((double) selectedPoi.mViewPoint.getLongitudeE6() / 100000D, (double) selectedPoi.mViewPoint.getLatitudeE6() / 100000D);
                mapStatus._CenterPtX = bundle.getInt("MCx");
                mapStatus._CenterPtY = bundle.getInt("MCy");
                mapStatus._Rotation = 1;
                mapStatus._Overlooking = 0;
                mapStatus._Xoffset = 0L;
                mapStatus._Yoffset = 0L;
            }
            RouteGuideMapHelper.getInstance().setMapStatus(mapStatus, 300);
            tipItem.setVisibility(0);
            // In search mode this shows finishItem, otherwise finishLayout.
            setFinishState(inSearchMode);
            successIcon.setVisibility(0);
            cancelMsgText.setText(selectedPoi.mName);
        }
    }

    /**
     * Chooses between two sets of backgrounds, icons and text colours, true taking the first of
     * each pair. Returns without change when one of the views listed in the check is null.
     */
    public void applyTheme(boolean flag) {
        if(finishLayout == null || cancelPicButton == null || cancelPicButton == null || menuLayout == null || tipItem == null || publishTimeText == null || balanceText == null || phoneNullText == null || emailTipText == null || cancelApplicationText == null || cancelMsgText == null || pickerCountText == null)
            return;
        finishLayout.setBackgroundDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.abc_btn_radio_material) : JarUtils.getResources().getDrawable(R.drawable.abc_btn_default_mtrl_shape));
        cancelPicButton.setBackgroundDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.abc_btn_radio_material) : JarUtils.getResources().getDrawable(R.drawable.abc_btn_default_mtrl_shape));
        if(cancelPicButton.isClickable())
            cancelPicButton.setImageDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.icon_jiazhen) : JarUtils.getResources().getDrawable(R.drawable.icon_gcoding));
        else
            cancelPicButton.setImageDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.icon_jiazhen) : JarUtils.getResources().getDrawable(R.drawable.icon_gcoding));
        menuLayout.setBackgroundDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.abc_btn_radio_material) : JarUtils.getResources().getDrawable(R.drawable.abc_btn_default_mtrl_shape));
        tipItem.setBackgroundDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.abc_btn_radio_material) : JarUtils.getResources().getDrawable(R.drawable.abc_btn_default_mtrl_shape));
        descItem.setBackgroundDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.apply_queren) : JarUtils.getResources().getDrawable(R.drawable.apply_recording_btn_bg));
        authItem.setBackgroundDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.apply_queren) : JarUtils.getResources().getDrawable(R.drawable.apply_recording_btn_bg));
        phoneItem.setBackgroundDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.apply_queren) : JarUtils.getResources().getDrawable(R.drawable.apply_recording_btn_bg));
        emailChangeItem.setBackgroundDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.apply_queren) : JarUtils.getResources().getDrawable(R.drawable.apply_recording_btn_bg));
        publishTimeText.setTextColor(flag ? -12629941 : -7825762);
        balanceText.setTextColor(flag ? -12629941 : -7825762);
        phoneNullText.setTextColor(flag ? -12629941 : -7825762);
        emailTipText.setTextColor(flag ? -12629941 : -7825762);
        cancelApplicationText.setTextColor(flag ? -12629941 : -8551289);
        cancelMsgText.setTextColor(flag ? -13421773 : -5055039);
        backIcon.setImageDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.icon_search_up_retrieval) : JarUtils.getResources().getDrawable(R.drawable.icon_res_download_moments));
        priceIcon.setImageDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.icon_discover_location) : JarUtils.getResources().getDrawable(R.drawable.icon_daiban));
        emailNullIcon.setImageDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.icon_expand) : JarUtils.getResources().getDrawable(R.drawable.icon_discover_push));
        phoneChangeIcon.setImageDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.icon_phone) : JarUtils.getResources().getDrawable(R.drawable.icon_more));
        pickerCountText.setTextColor(flag ? -12629941 : -7825762);
        // Null dividers are skipped, so a missing divider does not stop the loop.
        for(int i = 0; i < dividerViews.length; i++)
            if(dividerViews[i] != null)
                dividerViews[i].setBackgroundDrawable(flag ? JarUtils.getResources().getDrawable(R.drawable.ic_menu_overflow_card_rounded_dark_pressed) : JarUtils.getResources().getDrawable(R.drawable.ic_more_vert_black_18dp));

    }

    /**
     * Unregisters the observer so later search results no longer reach this view; rootView becomes
     * null, which turns onHide and onShow into plain calls to the superclass, and a second call
     * skips the view removal.
     */
    public void release() {
        if(container != null && rootView != null) {
            container.removeView(rootView);
            rootView = null;
        }
        BNPoiSearcher.getInstance().deleteObserver(poiObserver);
    }

    @Override
    protected void onHide() {
        if(rootView != null)
            rootView.setVisibility(8);
        super.onHide();
    }

    @Override
    protected void onShow() {
        if(rootView != null)
            rootView.setVisibility(0);
        super.onShow();
    }

    /**
     * Reruns the last category search only after at least one success; that success also raised
     * searchCount, so the rerun centres on the screen centre rather than the current point.
     */
    public void restoreSearch() {
        if(hasResults)
            searchNearby();
    }

    /**
     * Shows finishItem, fits the route, redraws layer 3 and shows layers 3 and 4 while hiding
     * layer 14; layer 4 is the one updateBackgroundLayer fills.
     */
    public void startSearch() {
        inSearchMode = true;
        setFinishState(true);
        zoomToRoute();
        RouteGuideMapHelper.getInstance().updateLayer(3);
        RouteGuideMapHelper.getInstance().showLayer(3, true);
        RouteGuideMapHelper.getInstance().showLayer(4, true);
        RouteGuideMapHelper.getInstance().showLayer(14, false);
    }

    /**
     * In search mode the back action leaves search mode through exitRoute; otherwise it only sends
     * the back event to the state machine.
     */
    public void goBack() {
        if (inSearchMode)
            exitRoute();
        else
            RouteGuideFSM.getInstance().run("[\u8FD4\u56DE]\u6309\u94AE\u70B9\u51FB");
    }

    @Override
    public void onClick(View paramView)
    {
        int id = paramView.getId();
        // Catalog codes are stored as hex strings in the resource array
        if (R.string.application_6_confirm == id) {
            goBack();
        } else if (R.string.applied_item_desc == id) {
            // Integer.decode reads the prefixed string as hex, so an entry "1A" gives 26, and a
            // malformed entry throws NumberFormatException. The four category branches differ only
            // in array position and selectedIndex.
            catalogCode = Integer.decode("0x" + countryCodes[0]);
            selectedIndex = 0;
            searchNearby();
        } else if (R.string.authenticated_User == id) {
            catalogCode = Integer.decode("0x" + countryCodes[1]);
            selectedIndex = 1;
            searchNearby();
        } else if (R.string.bind_email_change == id) {
            catalogCode = Integer.decode("0x" + countryCodes[2]);
            selectedIndex = 2;
            searchNearby();
        } else if (R.string.bind_phone == id) {
            catalogCode = Integer.decode("0x" + countryCodes[3]);
            selectedIndex = 3;
            searchNearby();
        } else if (R.string.bind_success == id) {
            // The success icon only dismisses the tip panel; selectedPoi stays set.
            tipItem.setVisibility(8);
        } else if (R.string.bind_phone_tip_1 == id) {
            // Tapping the tip panel adds the selected POI as a via point.
            addViaPoint();
        } else if (R.string.application_8_finish == id) {
            exitRoute();
        }
    }

    /**
     * Package-private so the observer can check the network and show toasts with it.
     */
    Activity context;
    private ViewGroup container;
    private View rootView;
    private LinearLayout finishLayout;
    private TextView pickerCountText;
    private LinearLayout menuLayout;
    private RelativeLayout descItem;
    private ImageView priceIcon;
    private TextView publishTimeText;
    private RelativeLayout authItem;
    private ImageView backIcon;
    private TextView balanceText;
    private RelativeLayout emailChangeItem;
    private ImageView emailNullIcon;
    private TextView emailTipText;
    private RelativeLayout phoneItem;
    private ImageView phoneChangeIcon;
    private TextView phoneNullText;

    private View dividerViews[];
    private RelativeLayout tipItem;
    private TextView cancelApplicationText;
    private TextView cancelMsgText;
    private ImageView successIcon;
    private LinearLayout finishItem;
    /**
     * Package-private so the observer can make it clickable after results.
     */
    ImageButton cancelPicButton;
    /**
     * Catalog to search, set by onClick and read again by the observer for its online retry.
     */
    int catalogCode;
    private String countryCodes[];
    private String chatMenuTexts[];
    /**
     * Index 0 to 3 of the last category tapped, -1 before any; index 3 widens the search radius.
     */
    private int selectedIndex = -1;
    private SearchPoi selectedPoi;
    /**
     * Centre and radius of the latest search, set by searchNearby and read by focusPoiLayer and
     * the observer's retry.
     */
    SearchCircle searchCircle;
    /**
     * Count of successful searches, raised by the observer; zero means the next search centres on
     * the current point.
     */
    int searchCount = 0;
    /**
     * True between startSearch and exitRoute; decides what goBack does and which finish control
     * onPoiSelected shows.
     */
    private boolean inSearchMode = false;
    private BNPoiSearcherObserver poiObserver = new PoiSearchObserver(this);
    /**
     * Set by the observer after a successful result; gates restoreSearch.
     */
    boolean hasResults;

}
