/*
 * Writes the location fix's address string into the address field. MyLocationListener runs it
 * through runOnUiThread so the view is touched on the UI thread.
 */
package com.alnevia.ppcourier.activity;

import com.baidu.location.BDLocation;

/**
 * 设置文字地址
 */
class SetAddressRunnable implements Runnable {
    final MyLocationListener li;
    final BDLocation location;
    SetAddressRunnable(MyLocationListener li, BDLocation location) {
        this.li = li;
        this.location = location;
    }
    public void run() {
        li.a.addressView.setLocation(location.getAddrStr());
    }
}
