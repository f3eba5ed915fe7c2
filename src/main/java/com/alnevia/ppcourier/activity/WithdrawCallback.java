/*
 * Handles the withdrawal response for WithdrawActivity. Status 0 closes the progress indicator and
 * shows a non-cancelable confirmation dialog whose only button finishes the activity. A non-zero
 * status, any parsing exception or an HTTP failure shows the network-error toast and closes the
 * indicator.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

class WithdrawCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

	final WithdrawActivity activity;

	WithdrawCallback(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		DebugLog.logHttp(responseInfo.result.toString());
		try {
			JSONObject response = new JSONObject(responseInfo.result.toString());
			int status = response.getInt("status");
			if (status == 0) { // 请求成功
				activity.dismissProgress();
				// setCancelable(false) means back or an outside tap cannot dismiss the dialog, so
				// the activity is left only through the button's WithdrawDialogClickListener.
				new AlertDialog.Builder(activity)
						.setCancelable(false)
						.setMessage("恭喜您申请提现成功！")
						.setNeutralButton("确认", new WithdrawDialogClickListener(this))
						.show();
				
			} else {
				Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
				activity.dismissProgress();
			}

		} catch (Exception e) {
			if (e != null)
				DebugLog.logHttp(e.getMessage());
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
			activity.dismissProgress();
		}
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		DebugLog.logHttp(msg);
		Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
		activity.dismissProgress();
	}

}
