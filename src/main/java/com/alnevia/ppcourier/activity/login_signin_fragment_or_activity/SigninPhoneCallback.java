/*
 * Network callback for the request of SigninPhoneActivity. A reply with status 0 moves on through
 * goToVertification, a non-zero status shows the server's errmsg text, and a failed request or
 * unreadable body shows the net_error string. Before any of these, the progress dialog is closed
 * if it exists and is showing.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

class SigninPhoneCallback extends com.lidroid.xutils.http.callback.RequestCallBack{
	final SigninPhoneActivity activity;

	SigninPhoneCallback(SigninPhoneActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException exception, String message) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		// The raw body is logged before parsing, so it appears even when parsing fails.
		com.lidroid.xutils.util.LogUtils.d(response.result.toString());
		try {
			// A JSONException from a non-object body, or from a missing or non-numeric status, is
			// caught below.
			JSONObject json = new JSONObject(response.result.toString());
			int status = json.getInt("status");
			if (status == 0) {
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();//stop progress animation
				activity.goToVertification();
			}else{
				String error = json.getString("errmsg");
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e){
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
		}
	}
}
