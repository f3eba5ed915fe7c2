/*
 * Handles the order-complete reply for SupplyApplyResultActivity. On status 0 it calls
 * requestDetail to reload the order and does not dismiss the progress dialog. On any other status
 * it closes the dialog and toasts the server's errmsg. Bad JSON and network failures both go to
 * showNetError.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * The supply/order-complete answer: success reloads the order to show its new state, a refusal shows the
 * server's message.
 */
class CompleteOrderCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SupplyApplyResultActivity activity;

    CompleteOrderCallback(SupplyApplyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") == 0) {
                activity.requestDetail();
            } else {
                // Only the refusal branch closes the dialog here; the success branch hands on to
                // requestDetail.
                if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                Toast.makeText(activity, response.getString("errmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
            activity.showNetError();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        activity.showNetError();
    }
}
