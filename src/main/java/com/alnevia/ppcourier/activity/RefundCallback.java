/*
 * Handles the server's answer to a refund application for RefundApplyActivity. The progress dialog
 * is closed first. A status of 0 toasts refund_applied and finishes the form, and any other status
 * toasts the server's errmsg. Replies that cannot be parsed and transport failures toast the
 * network error.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * The supply/refund answer: success closes the form, a refusal shows the server's message.
 */
class RefundCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final RefundApplyActivity activity;

    RefundCallback(RefundApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        // The dialog is dismissed before parsing, so every outcome clears it, parse errors
        // included; the isShowing check skips a dialog that is already gone.
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") == 0) {
                Toast.makeText(activity, R.string.refund_applied, Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, response.getString("errmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Reached on a non-JSON body or a missing status or errmsg key; the form stays open so
            // the user can try again.
            DebugLog.logHttp(e.getMessage());
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }
}
