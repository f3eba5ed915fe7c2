/*
 * Handles the reply to the apply submission on BApplyActivity. On status 0 it opens
 * BApplyResultActivity, forwarding the id extra this activity was started with, and finishes the
 * current screen. On any other status, a parse error or a network failure, it only dismisses the
 * progress dialog and leaves the form on screen with no message.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

class ApplySubmitCallback extends RequestCallBack {
    final BApplyActivity activity;

    ApplySubmitCallback(BApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String content) {
        DebugLog.logHttp(content);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        DebugLog.logHttp(response.result.toString());
        try {
            JSONObject responseJson = new JSONObject(response.result.toString());
            if (responseJson.getInt("status") == 0) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // The id comes from the intent that launched BApplyActivity, so the result screen
                // refers to the same item.
                Intent resultIntent = new Intent(activity, BApplyResultActivity.class);
                resultIntent.putExtra("id", activity.getIntent().getStringExtra("id"));
                activity.startActivity(resultIntent);
                // finish takes the form off the back stack, so going back from the result screen
                // does not return to it.
                activity.finish();
            } else if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
