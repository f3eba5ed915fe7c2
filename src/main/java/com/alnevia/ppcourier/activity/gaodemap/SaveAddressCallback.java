/*
 * Handles the server reply to saving an address from NewAddressActivity. Both paths first dismiss
 * the activity's progress dialog if it is showing. A reply whose JSON status is 0 finishes the
 * activity. A transport failure, a non-zero status or a body that is not JSON leaves the screen
 * open and shows net_error.
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * Handles the saveaddr reply of NewAddressActivity: status 0 closes the screen, anything else
 * shows net_error. The progress dialog is dismissed either way.
 */
class SaveAddressCallback extends RequestCallBack {

    final NewAddressActivity activity;

    SaveAddressCallback(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DebugLog.logHttp(msg);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        // The dialog is closed before parsing, so it goes away whatever the reply holds.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        try {
            if (new JSONObject(responseInfo.result.toString()).getInt("status") == 0) {
                activity.finish();
                return;
            }
        } catch (Exception e) {
            // Parse errors are only logged and fall through to the same toast as a non-zero
            // status.
            DebugLog.logHttp(e.getMessage());
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }
}
