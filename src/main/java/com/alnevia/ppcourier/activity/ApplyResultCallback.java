/*
 * Completes the apply step in BApplyDialogActivity. On status 0 it closes the progress dialog,
 * opens BApplyResultActivity with the same "id" extra the dialog activity was started with, and
 * finishes the dialog activity. A non-zero status, a parse error or a transport failure only
 * closes the dialog, with no toast.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

class ApplyResultCallback extends RequestCallBack {
    final BApplyDialogActivity activity;

    ApplyResultCallback(BApplyDialogActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
        DebugLog.logHttp(s);

        // A failed request leaves the user on the same screen with the dialog removed and no
        // message.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());

        try {
            JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
            if (jsonObject.getInt("status") == 0) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }

                Intent intent = new Intent(activity, BApplyResultActivity.class);
                // The id is copied from the intent that started this activity, so both screens
                // refer to the same request.
                intent.putExtra("id", activity.getIntent().getStringExtra("id"));
                activity.startActivity(intent);
                // Finishing after the launch removes the dialog activity from the back stack, so
                // back from the result screen skips it.
                activity.finish();
            } else if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            // Catching Exception also covers missing keys and a null result, and always ends by
            // closing the dialog.
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }

            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
