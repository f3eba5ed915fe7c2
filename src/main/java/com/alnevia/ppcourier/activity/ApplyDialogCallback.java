/*
 * Handles the reply to a request sent from BApplyDialogActivity. A status of 0 hands the
 * activity's stored voiceFileName to submitApply and leaves the progress dialog open. Any other
 * status, a JSON error or a transport failure dismisses the dialog if it is showing and shows the
 * net_error toast.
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

class ApplyDialogCallback extends RequestCallBack {
    final BApplyDialogActivity activity;

    ApplyDialogCallback(BApplyDialogActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
        DebugLog.logHttp(s);

        // Checking for null and isShowing lets this run whether the dialog was never created or is
        // already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {

            JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
            int status = jsonObject.getInt("status");
            if (status == 0) {
                // On this path the progress dialog stays visible; only the failure branches
                // dismiss it.
                activity.submitApply(activity.voiceFileName);
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Only JSONException is caught, which covers malformed JSON and a missing "status"
            // key; a runtime exception thrown from submitApply is not caught here.
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }

            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
