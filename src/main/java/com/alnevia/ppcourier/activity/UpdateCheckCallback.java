/*
 * Handles the update-check reply for AppInfoActivity. With status 0 and needupgrade 1, it passes
 * the release notes and download URL to showUpdateDialog. Any other needupgrade value gives the
 * most_updated toast. A non-zero status, malformed JSON or a network failure each end in the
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

class UpdateCheckCallback extends RequestCallBack {

    final AppInfoActivity activity;

    UpdateCheckCallback(AppInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String content) {
        DebugLog.logHttp(content);

        Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        DebugLog.logHttp(response.result.toString());
        try {
            JSONObject responseJson = new JSONObject(response.result.toString());
            if (responseJson.getInt("status") == 0) {
                JSONObject innerObject = responseJson.getJSONObject("data");
                // Example: data {needupgrade:0} gives the most_updated toast without reading notes
                // or url.
                if (innerObject.getInt("needupgrade") == 1) {
                    final String notes = innerObject.getString("notes");
                    final String downloadUrl = innerObject.getString("url");
                    activity.showUpdateDialog(notes, downloadUrl);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.most_updated),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Only JSONException is caught, and a missing key such as needupgrade or notes also
            // throws it, so those cases land here as well.
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.net_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
