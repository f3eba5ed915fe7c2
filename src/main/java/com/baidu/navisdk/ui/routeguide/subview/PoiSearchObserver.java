/*
 * Receives the shared POI searcher's callbacks for one RouteGuideSearchView and turns them into
 * changes on that view. A result the log reports as success draws the returned POIs on the map,
 * closes the progress indicator, swaps the button icon, and records that results exist. A failure
 * in offline mode retries the same search online when a network is available, and an online
 * failure shows a toast. Every path that ends a search dismisses the progress indicator.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideUiManager;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.jar.JarUtils;
import com.alnevia.ppcourier.R;

class PoiSearchObserver implements BNPoiSearcherObserver {

    /**
     * Keeps the view whose package-private fields (context, catalogCode, searchCircle,
     * cancelPicButton, hasResults, searchCount) the callbacks read or write.
     */
    PoiSearchObserver(RouteGuideSearchView routeguidesearchview)
    {
        this.host = routeguidesearchview;
    }

    @Override
    public void update(BNSubject bnsubject, int typeID, int event, Object obj) {
        LogUtil.e("RouteGuide", "event:" + event);
        // Only type 3 callbacks are handled; other types and other event codes do nothing beyond
        // the log line above.
        if (typeID == 3) {
            switch (event) {
                case 258:
                    LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog success, netmode = " + ((BNPoiSearcherObserver.SearchArg) obj).mNetMode);
                    String poiData;
                    if (((BNPoiSearcherObserver.SearchArg) obj).mPoiList.size() > 0)
                        poiData = JarUtils.getResources().getString(2131230760) + ((BNPoiSearcherObserver.SearchArg) obj).mPoiList.size() + JarUtils.getResources().getString(2131230761);
                    else
                        poiData = JarUtils.getResources().getString(2131230759);

                    // Zero results also go through here: updateBackgroundLayer clears the cache
                    // and layer instead of drawing.
                    host.updateBackgroundLayer(((BNPoiSearcherObserver.SearchArg) obj).mPoiList);
                    RouteGuideUiManager.getInstance().dismissProgress();
                    host.setIconRes(R.drawable.icon_jiazhen);
                    // hasResults lets restoreSearch rerun the search later, and a searchCount
                    // above zero makes the next searchNearby centre on the screen instead of the
                    // current point.
                    host.hasResults = true;
                    host.cancelPicButton.setClickable(true);
                    host.searchCount += 1;
                    break;

                case 259:
                    LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog failed, netmode = " + ((BNPoiSearcherObserver.SearchArg) obj).mNetMode);
                    // An offline search failure falls back to an online search
                    if (((BNPoiSearcherObserver.SearchArg) obj).mNetMode == 0) {
                        if (!NetworkUtils.isNetworkAvailable(host.context)) {
                            TipTool.onCreateToastDialog(host.context, JarUtils.getResources().getString(2131230757));
                            RouteGuideUiManager.getInstance().dismissProgress();
                        } else {
                            LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog try ONLINE");
                            // Reuses the catalogCode and searchCircle that searchNearby stored, in
                            // mode 1 with the online limit of 20; a true return leaves the
                            // progress shown until this observer receives the retry's own result.
                            if (!BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(host.catalogCode, host.searchCircle, 20, 1))
                                RouteGuideUiManager.getInstance().dismissProgress();
                            break;
                        }
                    } else {
                        // Online failures end the search here; no further retry is made.
                        LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog failed when ONLINE");
                        TipTool.onCreateToastDialog(host.context, JarUtils.getResources().getString(2131230756));
                        RouteGuideUiManager.getInstance().dismissProgress();
                    }
                    break;
            }
        }
    }

    final RouteGuideSearchView host;
}
