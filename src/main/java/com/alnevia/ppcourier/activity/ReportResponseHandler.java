/*
 * Handles the reply to a report sent from ReportActivity. Status 0 shows a success toast and
 * finishes the activity, and any other status shows the server's errmsg if it is not empty. HTTP
 * failures and parse errors show the network-error toast. The progress dialog is dismissed on
 * every path.
 */
package com.alnevia.ppcourier.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

class ReportResponseHandler extends com.lidroid.xutils.http.callback.RequestCallBack {

    final ReportActivity activity;

    ReportResponseHandler(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        DebugLog.logHttp(msg);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        // Closing the dialog before parsing means it is gone even when parsing throws.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        DebugLog.logHttp(responseInfo.result.toString());
        try {
            JSONObject responseObject = new JSONObject(responseInfo.result.toString());
            int status = responseObject.getInt("status");
            if (status == 0) {
                Toast.makeText(activity, "您已成功举报！", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                // If errmsg is missing, getString throws and the catch shows the generic network
                // error; an empty errmsg shows no toast at all.
                String error = responseObject.getString("errmsg");
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

}
