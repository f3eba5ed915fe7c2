/*
 * Counts the entries of the reply's data array and shows that number, followed by a unit suffix,
 * in couponInfoView; the coupons themselves are not read. A non-zero status, bad JSON or a network
 * failure is only logged, and the earlier text stays.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * SupplyPayActivity's twin of CouponListCallback: shows how many usable coupons the user has.
 */
class CouponListCallback2 extends com.lidroid.xutils.http.callback.RequestCallBack {
    final SupplyPayActivity activity;

    CouponListCallback2(SupplyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        DebugLog.logHttp(response.result.toString());
        try {
            JSONObject resObj = new JSONObject(response.result.toString());
            if (resObj.getInt("status") == 0) {
                activity.couponInfoView.setText("" + resObj.getJSONArray("data").length() + "张");
            }
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String message) {
        DebugLog.logHttp(message);
    }
}
