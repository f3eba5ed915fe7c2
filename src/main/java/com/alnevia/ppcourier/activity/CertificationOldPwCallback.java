/*
 * Handles the HTTP reply to the old-password check sent by CertificationOldPwActivity. A JSON
 * reply whose "status" is 0 opens the password update screen and finishes the current one. Other
 * statuses show certification_fail. Transport errors and unparsable replies show net_error. On
 * every path the activity's progressDialog is closed, when present and showing, before any toast
 * or navigation.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

class CertificationOldPwCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final CertificationOldPwActivity activity;
    CertificationOldPwCallback(CertificationOldPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException b, String s) {
        DebugLog.logHttp(s);
        // The null and isShowing checks let this run whether or not the dialog was ever created or
        // is still on screen.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo h) {
        DebugLog.logHttp(h.result.toString());

        try {
            // Non-JSON text, or a missing or non-integer "status", throws here and is reported as
            // net_error by the catch below.
            JSONObject o = new JSONObject(h.result.toString());
            int code = o.getInt("status");
            // Status 0 opens UpdatePwActivity and then finishes; any other status keeps the screen open
            // and shows the certification_fail toast.
            if (code == 0) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                activity.openUpdatePassword();
                // Finishing after starting the update screen removes the old-password screen from
                // the back stack, so pressing back from the update screen does not return here.
                activity.finish();
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, activity.getResources().getString(R.string.certification_fail),
                        Toast.LENGTH_SHORT).show();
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
