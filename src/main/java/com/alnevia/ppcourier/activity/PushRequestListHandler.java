/*
 * Refreshes the push-request list of PushRequestListActivity from a JSON HTTP response. On status
 * 0 LoganSquare parses the data field into PushRequestModel objects, the activity's list contents
 * are replaced and the adapter is told to redraw. A non-zero status, a parse error or an HTTP
 * failure closes the progress dialog and shows the network-error toast. In those cases the list is
 * left untouched.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.PushRequestModel;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.List;

import org.json.JSONObject;

// Handles the load request list json response
class PushRequestListHandler extends com.lidroid.xutils.http.callback.RequestCallBack {

    final PushRequestListActivity activity;

    PushRequestListHandler(PushRequestListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject responseObject = new JSONObject(responseInfo.result.toString());
            int status = responseObject.getInt("status");
            if (status == 0) {
                List<PushRequestModel> resultList =
                        LoganSquare.parseList(responseObject.getString("data"), PushRequestModel.class);
                // If LoganSquare returns null the existing list and adapter are left as they were;
                // an empty result still clears the screen.
                if (resultList != null) {
                    // The list is cleared and refilled in place rather than replaced, and
                    // notifyDataSetChanged then makes the adapter redraw from its new contents.
                    activity.requestList.clear();
                    activity.requestList.addAll(resultList);
                    activity.adapter.notifyDataSetChanged();
                }
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            }
        }  catch (Exception e) {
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
