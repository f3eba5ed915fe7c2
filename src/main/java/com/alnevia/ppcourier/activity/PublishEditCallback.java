/*
 * Both edit screens share this callback and pass in their own progress dialog, which was shown
 * before the post. Every outcome dismisses that dialog first. Status 0 shows edit_success and
 * finishes the form; a non-zero status keeps the form open with the server's errmsg. A parse error
 * or HTTP failure shows net_error.
 */
package com.alnevia.ppcourier.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/**
 * The answer to an edit form's save (appaccess/editshoprequest, appaccess/edittrip): status 0
 * closes the form, any other status shows the server's errmsg.
 */
class PublishEditCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final Activity activity;
    final ProgressDialog progressDialog;

    PublishEditCallback(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        DebugLog.logHttp(responseInfo.result.toString());
        // The dialog is dismissed before parsing, so a malformed body cannot leave it on screen.
        progressDialog.dismiss();
        try {
            JSONObject response = new JSONObject(responseInfo.result.toString());
            if (response.getInt("status") != 0) {
                // A missing errmsg makes getString throw, so the catch below shows net_error
                // instead.
                Toast.makeText(activity, response.getString("errmsg"), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(activity, R.string.edit_success, Toast.LENGTH_SHORT).show();
            activity.finish();
        } catch (Exception e) {
            DebugLog.logHttp(e.getMessage());
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        // The HTTP error object is ignored; only the message is logged before the generic toast.
        DebugLog.logHttp(msg);
        progressDialog.dismiss();
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
    }
}
