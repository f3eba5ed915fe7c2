/*
 * Fills the location screen's result list from a POI search and brings that list in front of the
 * map.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

/**
 * POI搜索结果回调
 */
class PoiSearchResultListener implements OnGetPoiSearchResultListener {
    final LBSActivity a;
    PoiSearchResultListener(LBSActivity a) {
        this.a = a;
    }
    public void onGetPoiResult(PoiResult result) {
        // 获取POI检索结果
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            a.searchResults.clear();
            a.mapView.setVisibility(View.INVISIBLE);
            a.resultContainer.setVisibility(View.VISIBLE);
            a.resultAdapter.clear();
            // Only POINT entries are kept. Each one adds its address to the adapter and its
            // coordinates to searchResults in the same step, so index i in both lists refers to
            // the same place. SearchResultItemClickListener and MapAnimateResultReceiver rely on
            // that.
            for (int i = 0; i < result.getAllPoi().size(); i++) {
                PoiInfo p = result.getAllPoi().get(i);
                if (p.type == PoiInfo.POITYPE.POINT) {
                    a.resultAdapter.add(p.address);
                    a.searchResults.add(new LatLng(p.location.latitude, p.location.longitude));
                }
            }
            a.mapView.setVisibility(View.INVISIBLE);
            a.resultContainer.setVisibility(View.VISIBLE);
            a.resultAdapter.notifyDataSetChanged();
        }
    }
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }
}
