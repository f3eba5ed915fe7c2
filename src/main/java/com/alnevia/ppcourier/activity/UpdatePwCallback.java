/*
 * Handles the change-password response for UpdatePwActivity. Status 0 dismisses the progress
 * dialog, shows the success toast, saves the submitted password under key_login_password and
 * finishes the activity. Every other outcome (a non-zero status, any exception while parsing, or
 * an HTTP failure) dismisses the dialog and shows the network-error toast, leaving the stored
 * password as it was.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

/** 修改密码接口的回调 **/
class UpdatePwCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

	final UpdatePwActivity activity;
	private final String submittedPw;
	
	UpdatePwCallback(UpdatePwActivity activity) {
		this.activity = activity;
		// Read when the callback is built, so edits to the field while the request is in flight do
		// not change what is saved. The callback must therefore be constructed at submission time,
		// after newPwEdit holds the new password.
		this.submittedPw = activity.newPwEdit.getText().toString();
	}
	
	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		DebugLog.logHttp(responseInfo.result.toString());
		try {
			JSONObject response = new JSONObject(responseInfo.result.toString());
			int status = response.getInt("status");
			if (status == 0) { // 请求成功
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				
				Toast.makeText(activity, activity.getResources().getString(R.string.edit_pw_success), Toast.LENGTH_SHORT).show();
				// Saves the text that was in newPwEdit when this request was submitted.
				AccountPreferences.put(activity, "key_login_password", submittedPw);
				activity.finish();
			} else {
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			if (e != null)
				DebugLog.logHttp(e.getMessage());
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		DebugLog.logHttp(msg);
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
	}

}
