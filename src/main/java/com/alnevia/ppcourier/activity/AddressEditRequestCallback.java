/*
 * Handles the server reply to an address edit request on behalf of the address edit screen. Every
 * outcome first dismisses the activity's progress dialog if it is showing. A reply whose JSON
 * "status" is 0 closes the screen. A failed request, any other status, or a body that cannot be
 * parsed leaves the screen open and shows the net_error toast.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * This callback is for Edit request.
 */
class AddressEditRequestCallback extends RequestCallBack {

    /**
     * The screen whose progress dialog this callback dismisses and which it closes or toasts on;
     * it is held for the lifetime of the request.
     */
    final AddressEditDetailActivity activity;

    AddressEditRequestCallback(AddressEditDetailActivity parent) {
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
            // The raw result is parsed as a JSON object. Unparseable text or a missing or
            // non-integer "status" field throws, and the catch below treats that like a server
            // error.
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
            // Logs the exception message when there is one, then clears the dialog and shows the
            // same toast as a non-zero status, so the user sees one message for every kind of
            // failure.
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
