/*
 * Fills CouponListActivity's coupon list from the server's reply. When the JSON status is 0,
 * LoganSquare parses the data field into CouponModel objects. Any other status, a malformed body
 * or a parse failure logs the error and shows the network-error toast. In those cases the current
 * list is left as it was.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.CouponModel;
import com.alnevia.ppcourier.util.DebugLog;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CouponListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final CouponListActivity activity;

    CouponListCallback(CouponListActivity couponListActivity) {
        activity = couponListActivity;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException errorMsg, String message) {
        DebugLog.logHttp(message);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        DebugLog.logHttp(response.result.toString());

        try {
            JSONObject resObj = new JSONObject(response.result.toString());
            if (resObj.getInt("status") == 0) {
                // Parsing finishes before the list is cleared, so a failed parse throws first and
                // the old coupons stay on screen.
                List<CouponModel> couponModels = LoganSquare.parseList(resObj.getString("data"), CouponModel.class);
                // The list is refilled in place, so any adapter holding this same list object
                // shows the new rows after notifyDataSetChanged.
                activity.coupons.clear();
                activity.coupons.addAll(couponModels);
                activity.adapter.notifyDataSetChanged();

            } else {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
