/*
 * Handles the answer to rating a client on the user's own trip in JourneyDetailMyActivity. The
 * rating is the one StepReceiver's RATE branch passes to sendScore. Status 0 reloads the asks
 * through loadDelegateList, another status toasts errmsg, and failures toast the network error.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * The answer to rating a trip's client: the list is reloaded to show the rating.
 */
class SendScoreCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final JourneyDetailMyActivity activity;

    SendScoreCallback(JourneyDetailMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") == 0) {
                // The full ask list is reloaded rather than the row changed in place, so the row
                // shows the server's stored rating.
                activity.loadDelegateList();
            } else {
                Toast.makeText(activity, response.getString("errmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Covers a non-JSON reply and a missing status or errmsg key.
            DebugLog.logHttp(e.getMessage());
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }
}
