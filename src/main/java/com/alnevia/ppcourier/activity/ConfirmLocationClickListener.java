/*
 * Returns the entered address to the caller as RESULT_OK, with coordinates as strings, and
 * finishes the screen.
 */
package com.alnevia.ppcourier.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 确定位置
 */
class ConfirmLocationClickListener implements View.OnClickListener {
    final LBSActivity a;
    ConfirmLocationClickListener(LBSActivity a) {
        this.a = a;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("TEXT", a.addressView.getLocation());
        // searchKeyword is the address last filled in by a location fix or a map pick. Hand-edited
        // text gets "0" for both coordinates, and a match with no lastLatLng sends no lat or lng
        // extras at all.
        if (a.searchKeyword.equals(a.addressView.getLocation())) {
            if (a.lastLatLng != null) {
                intent.putExtra("lat", "" + a.lastLatLng.latitude);
                intent.putExtra("lng", "" + a.lastLatLng.longitude);
            }
        } else {
            intent.putExtra("lat", "0");
            intent.putExtra("lng", "0");
        }
        a.setResult(Activity.RESULT_OK, intent);
        a.finish();
    }
}
