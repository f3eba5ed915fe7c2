/*
 * Fills SearchRequestResultDetailActivity's bid list from the reply. On status 0 each object of
 * the data array is appended to the list passed in, which then replaces activity.bidList before
 * the adapter redraws. A non-zero status, a JSON error or a network failure gives the net_error
 * toast.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows the user's own bid on the request (appaccess/getrequestbidinfo) and its rating panel.
 */
class BidInfoCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SearchRequestResultDetailActivity activity;
    /**
     * Rows are appended here and never cleared, so a list reused across replies would carry
     * earlier rows into bidList.
     */
    final ArrayList list;

    BidInfoCallback(SearchRequestResultDetailActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") == 0) {
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) list.add(data.getJSONObject(i));
                activity.bidList.clear();
                activity.bidList.addAll(list);
                activity.adapter.notifyDataSetChanged();
                // The first row feeds DetailViews.clientRating; with no bid, an empty JSONObject
                // is passed instead, so get(0) is never called on an empty list.
                activity.ratingView.setData(DetailViews.clientRating(list.isEmpty() ? new JSONObject() : (JSONObject) list.get(0)));
                return;
            }
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
        }
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }
}
