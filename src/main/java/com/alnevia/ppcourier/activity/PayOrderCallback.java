/*
 * Handles the reply that creates a payment order. When the status is 0, "param" and "orderid" are
 * read from "data", the order id is saved in the static PayActivity.lastApplyId, and param is
 * handed to activity.startStatusPolling. Failures and other statuses only show the net_error
 * toast, and no progress dialog is touched here. Only JSONException is caught in onSuccess.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderCallback extends RequestCallBack {

    final PayActivity activity;

    PayOrderCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException, String content) {
        DebugLog.logHttp(content);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess(ResponseInfo responseEntity) {
        DebugLog.logHttp(responseEntity.result.toString());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(responseEntity.result.toString());
            int status = jsonObject.getInt("status");
            if (status == 0) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String param = dataObject.getString("param");
                // The id is set before startStatusPolling runs and kept in a static field.
                // PayResultHandler can therefore pass it to PayResultActivity as the "orderid"
                // extra after this callback has returned.
                PayActivity.lastApplyId = dataObject.getString("orderid");
                activity.startStatusPolling(param);

            } else {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
