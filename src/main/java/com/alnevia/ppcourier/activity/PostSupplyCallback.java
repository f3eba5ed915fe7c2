/*
 * Handles the server's answer to a supply post started by XPublishActivity.postSupply. Status 0
 * dismisses the progress dialog, starts the success screen and finishes the form. Any other
 * status, an unparsable body or an HTTP failure all end in onFailure. onFailure re-posts once with
 * the stored arguments, or shows the network error.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * The supply/post answer. Success opens XPublishSuccessActivity; a first failure (autoRetry 0)
 * posts once more with the same transid, a second one shows the error.
 */
class PostSupplyCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final XPublishActivity activity;
    /**
     * The first attempt is built with 0 and the retry with 1, so a failure of the retry stops
     * there instead of looping.
     */
    final int autoRetry;
    /**
     * These are kept so the retry can resend the same transid and uploaded photo and voice URLs
     * without uploading again.
     */
    final String transid, photoUrls, voiceUrl;

    PostSupplyCallback(XPublishActivity activity, int autoRetry, String transid, String photoUrls, String voiceUrl) {
        this.activity = activity;
        this.autoRetry = autoRetry;
        this.transid = transid;
        this.photoUrls = photoUrls;
        this.voiceUrl = voiceUrl;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") == 0) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing())
                    activity.progressDialog.dismiss();
                Toast.makeText(activity, R.string.publish_success, Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(activity, XPublishSuccessActivity.class));
                activity.finish();
                return;
            }
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
        }
        // Reached for a non-zero status or a parse exception. The null error and empty message
        // take the same path as a network failure.
        onFailure(null, "");
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        if (autoRetry == 0) {
            // The progress dialog is not dismissed here, so it stays up through the retry.
            activity.postSupply(transid, photoUrls, voiceUrl, 1);
        } else {
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
