package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyRequestCallback extends d {
    final BApplyActivity activity;

    ApplyRequestCallback(BApplyActivity activity0) {
        activity = activity0;
    }

    /**
     * Any failure dismisses the progress dialog if it is still showing and shows net_error.
     */
    @Override
    public void a(b httpException, String s) {
        DebugLog.logHttp(s);

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(h responseInfo) {
        DebugLog.logHttp(responseInfo.a.toString());
        try {

            JSONObject jsonObject = new JSONObject(responseInfo.a.toString());
            int status = jsonObject.getInt("status");
            // Status 0 leaves the progress dialog up and hands over to submitApply. Any other
            // status is reported like a network failure.
            if (status == 0) {
                activity.submitApply(activity.voiceFileName);
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, so a body without a numeric status also lands in
            // this branch.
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
