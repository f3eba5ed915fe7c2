/*
 * Handles the reply listing the user's orders on SupplyMyApplyActivity. On status 0, LoganSquare
 * parses the data string into ApplySupplyResultModel items, which are handed to the screen
 * adapter's addAll. A non-zero status, a parse error and a transport failure all end in the same
 * network error toast.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.ApplySupplyResultModel;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * Lists the orders the user placed, from supply/orders-for-applicant.
 */
class MyApplyCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SupplyMyApplyActivity activity;

    MyApplyCallback(SupplyMyApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") == 0) {
                activity.adapter.addAll(LoganSquare.parseList(response.getString("data"), ApplySupplyResultModel.class));
                return;
            }
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
        }
        // Reached when the status is not 0 or parsing threw; the server's errmsg is not shown in
        // either case.
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }
}
