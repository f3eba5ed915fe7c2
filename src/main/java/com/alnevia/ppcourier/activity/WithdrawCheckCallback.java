/*
 * Decides where a withdrawal goes next from the server's account-binding reply. When the status is
 * 0, isbind, account and accountname are read from "data". isbind equal to 1 opens
 * WithdrawActivity with the account details, and any other value opens BindingZhifubaoActivity.
 * Transport failures, other statuses and JSON errors show the net_error toast. Only JSONException
 * is caught in onSuccess.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawCheckCallback extends RequestCallBack {

    final MyBalanceActivity activity;

    WithdrawCheckCallback(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException, String content) {
        DebugLog.logHttp(content);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(ResponseInfo responseEntity) {
        DebugLog.logHttp(responseEntity.result.toString());
        JSONObject jobject = null;
        try {
            jobject = new JSONObject(responseEntity.result.toString());
            int status = jobject.getInt("status");
            if (status == 0) {
                // The progress is dismissed before parsing, so the dialog is already gone by the
                // time either screen opens.
                activity.dismissProgress();
                JSONObject dataObject = jobject.getJSONObject("data");
                int isBind = dataObject.getInt("isbind");
                // account and accountname are required even when isbind is not 1. getString throws
                // on a missing key, which sends the reply to the toast branch instead of opening
                // the binding screen.
                String zhifubao = dataObject.getString("account");
                String zhifubaoName = dataObject.getString("accountname");
                if (isBind == 1) {
                    Intent intent = new Intent(activity, WithdrawActivity.class);
                    intent.putExtra("account", zhifubao);
                    intent.putExtra("name", zhifubaoName);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, BindingZhifubaoActivity.class);
                    activity.startActivity(intent);
                }

            } else {
                Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                activity.dismissProgress();
            }

        } catch (JSONException e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            activity.dismissProgress();
        }
    }
}
