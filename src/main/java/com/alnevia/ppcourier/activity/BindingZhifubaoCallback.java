/*
 * Handles the HTTP reply to the withdrawal request sent from BindingZhifubaoActivity. It parses
 * the body as JSON and reads the integer "status": 0 shows a success dialog whose button, through
 * SuccessDialogClickListener, finishes the activity, and any other value shows a failure toast.
 * Transport failures and unparsable replies both show net_error. Every path dismisses the
 * activity's progress indicator.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

class BindingZhifubaoCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final BindingZhifubaoActivity activity;

    BindingZhifubaoCallback(BindingZhifubaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException b, String s) {
        DebugLog.logHttp(s);
        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo h) {
        DebugLog.logHttp(h.result.toString());
        try {
            // A body that is not a JSON object, or has no integer "status", throws here and ends
            // in the catch below, so the user sees net_error rather than the failure toast.
            JSONObject o = new JSONObject(h.result.toString());
            int code = o.getInt("status");
            // Status 0 shows the success dialog; other values hide the progress and show a
            // failure toast.
            if (code == 0) {//提交成功，弹出提示框，确认后关闭界面
                activity.dismissProgress();
                // The dialog cannot be cancelled, so it can only be closed with its button, and
                // that button finishes the screen.
                new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage("恭喜您申请提现成功！")
                        .setNeutralButton(
                                "确认",
                                new SuccessDialogClickListener(this)).show();
            } else {
                activity.dismissProgress();
                Toast.makeText(activity, "申请提现失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
            activity.dismissProgress();
        }
    }
}
