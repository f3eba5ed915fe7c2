/*
 * Acts on a tap of the address bubble shown by ReverseGeoCodeResultListener, reaching the activity
 * through that listener.
 */
package com.alnevia.ppcourier.activity;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow;

class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final ReverseGeoCodeResultListener li;
    InfoWindowClickListener(ReverseGeoCodeResultListener li) {
        this.li = li;
    }
    @Override
    public void onInfoWindowClick() {
        // Outside chat mode, the bubble's address becomes the picked location. The text field,
        // searchKeyword and lastLatLng are set together, so ConfirmLocationClickListener later
        // sends real coordinates. Nothing happens when the launching intent carries an action.
        if (!li.a.isChatLocation) {
            if (li.a.getIntent().getAction() == null) {
                li.a.addressView.setLocation(li.a.infoWindowText.getText().toString());
                li.a.searchKeyword = li.a.infoWindowText.getText().toString();
                li.a.lastLatLng = li.a.centerPoint;
                li.a.baiduMap.clear();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("sharedaddr", li.a.infoWindowText.getText().toString());
            intent.putExtra("sharedlat", "" + li.a.centerPoint.latitude);
            intent.putExtra("sharedlng", "" + li.a.centerPoint.longitude);
            li.a.setResult(Activity.RESULT_OK, intent);
            li.a.finish();
        }
    }
}
