/*
 * Pages bills into BillActivity. The constructor sets activity.loading at once, so loading is true
 * from the moment this callback is built, and only the two reply handlers below change it. On
 * status 0 the parsed BillModel page is appended to activity.bills. Any failure clears loading and
 * shows the net_error toast.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.BillModel;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * Adds a page of bills to activity.bills; an empty page leaves loading on, so no more pages are asked.
 */
class BillLoadCallback extends RequestCallBack {

    final BillActivity activity;

    BillLoadCallback(BillActivity activity) {
        this.activity = activity;
        // Set in the constructor, not in a reply handler, so the flag is already up while the
        // request is in flight.
        activity.loading = true;
    }

    @Override
    public void onFailure(HttpException httpException, String content) {
        DebugLog.logHttp(content);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        activity.dismissProgress();
        activity.loading = false;
    }

    @Override
    public void onSuccess(ResponseInfo responseEntity) {
        DebugLog.logHttp(responseEntity.result.toString());
        // Dismissed before parsing, so a reply that cannot be parsed still closes the progress
        // dialog.
        activity.dismissProgress();
        try {
            JSONObject jsonObject = new JSONObject(responseEntity.result.toString());
            if (jsonObject.getInt("status") == 0) {
                java.util.List list = LoganSquare.parseList(jsonObject.getString("data"), BillModel.class);
                activity.bills.addAll(list);
                activity.adapter.notifyDataSetChanged();
                // Example: a page of 20 bills sets loading to false so a further page can be asked
                // for; a page of 0 sets it to true, and nothing in this callback sets it back.
                activity.loading = list.isEmpty();
                return;
            }
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
        }
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        activity.loading = false;
    }
}
