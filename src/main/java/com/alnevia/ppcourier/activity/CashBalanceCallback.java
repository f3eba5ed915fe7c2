/*
 * Reads data.cash as an int into activity.cashBalance, shows it in balanceView and calls
 * updatePayAmount so that the balance counts in the amount due. A non-zero status, a parse error
 * or a network failure is only logged, and no message is shown.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * Shows the user's cash balance from payorder/my-cash and counts it in the amount due.
 */
class CashBalanceCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final SupplyPayActivity activity;

    CashBalanceCallback(SupplyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") == 0) {
                activity.cashBalance = response.getJSONObject("data").getInt("cash");
                // The empty-string prefix turns the int into text; passing a bare int to setText
                // would make it a string resource id.
                activity.balanceView.setText("" + activity.cashBalance);
                activity.updatePayAmount();
            }
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
    }
}
