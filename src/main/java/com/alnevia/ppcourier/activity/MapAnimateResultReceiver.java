/*
 * Receives the keyboard-hide result started by SearchResultItemClickListener and re-centres the
 * map on the picked search result once the keyboard is gone.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class MapAnimateResultReceiver extends ResultReceiver {
    final SearchResultItemClickListener li;
    final int index;
    MapAnimateResultReceiver(SearchResultItemClickListener li, Handler h, int index) {
        super(h);
        this.li = li;
        this.index = index;
    }
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // 3 is InputMethodManager.RESULT_HIDDEN. Other outcomes, such as the keyboard already
        // being hidden, leave the map as the click left it.
        if (resultCode == 3) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(li.a.searchResults.get(index));
            li.a.baiduMap.animateMapStatus(u);
        }
    }
}
