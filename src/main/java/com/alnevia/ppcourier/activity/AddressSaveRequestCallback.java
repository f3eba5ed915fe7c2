/*
 * Handles the server reply to saving an address, with the same handling as the edit reply. Each
 * outcome dismisses the edit screen's progress dialog if it is showing. A JSON "status" of 0
 * closes the screen. A network failure, any other status, or an unparseable reply shows the
 * net_error toast and leaves the screen open so the user can retry.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

class AddressSaveRequestCallback extends RequestCallBack {

    final AddressEditDetailActivity activity;

    AddressSaveRequestCallback(AddressEditDetailActivity parent) {
        activity = parent;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        DebugLog.logHttp(arg1);

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo arg0) {
        DebugLog.logHttp(arg0.result.toString());
        try {
            // A parse failure or a missing "status" field is caught below and reported the same
            // way as a non-zero status.
            JSONObject result = new JSONObject(arg0.result.toString());
            int statusCode = result.getInt("status");
            if (statusCode == 0) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }

                activity.finish();
            } else {

                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }

                Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }

            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        }
    }
}
