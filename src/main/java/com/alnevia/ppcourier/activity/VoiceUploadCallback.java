/*
 * Finishes the publish flow after the voice upload request. A reply with status 0 posts the supply
 * with the stored photo URLs and the screen's voiceFileName. Any other status, a body that does
 * not parse, or a transport error ends in onFailure, which closes the progress dialog and shows
 * net_error.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * Once the voice note is uploaded, posts the supply with the photos and the voice file's name.
 */
class VoiceUploadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final XPublishActivity activity;
    final String photoUrls;

    VoiceUploadCallback(XPublishActivity activity, String photoUrls) {
        this.activity = activity;
        this.photoUrls = photoUrls;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            if (new JSONObject(responseInfo.result.toString()).getInt("status") == 0) {
                activity.postSupply(CommonUtils.generateUuid(), photoUrls, activity.voiceFileName, 0);
                // Returning here keeps the failure path below from running after a successful
                // post.
                return;
            }
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
        }
        // Reached when status is not 0 or the JSON could not be read; the null error and empty
        // message only feed the log.
        onFailure(null, "");
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }
}
