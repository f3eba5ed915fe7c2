/*
 * Handles the create-order reply in SupplyPayActivity. On status 0 it stores data.orderid in
 * activity.orderId and passes data.param to runTransactionTask. A refusal closes the progress
 * dialog and toasts errmsg. A parse error is sent through onFailure, so it gets the same one retry
 * as a network failure.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * The supply/create-order answer: the new order's id and its Alipay pay string, which is paid
 * next. A first failure (autoretry 0) sends the order again with the same transid.
 */
class CreateOrderCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SupplyPayActivity activity;
    /**
     * 0 on the first send, 1 on the retry; only 0 calls createOrder again, so retries cannot
     * chain.
     */
    final int autoretry;
    /**
     * Passed back unchanged on the retry, so both sends carry the same transaction id.
     */
    final String transid;

    CreateOrderCallback(SupplyPayActivity activity, int autoretry, String transid) {
        this.activity = activity;
        this.autoretry = autoretry;
        this.transid = transid;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") == 0) {
                JSONObject data = response.getJSONObject("data");
                activity.orderId = data.getString("orderid");
                activity.runTransactionTask(data.getString("param"));
            } else {
                if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                Toast.makeText(activity, response.getString("errmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // onFailure never reads its error argument, so passing null here works.
            onFailure(null, e.getMessage());
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        if (autoretry == 0) {
            // Example: the first send fails with autoretry 0, so createOrder(transid, 1) runs; if
            // that fails as well, autoretry is 1 and the dialog closes with the net_error toast.
            activity.createOrder(transid, 1);
        } else {
            if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
