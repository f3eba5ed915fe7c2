/*
 * Network callback for the code check of SigninVertificationActivity. On status 0, the activity's
 * "flag" intent extra decides the next step: "1" opens password reset through goToResetPw, and any
 * other value calls goToDetail. A non-zero status shows the errmsg text, and a failed request or
 * unreadable reply shows net_error. On each path the progress dialog is closed first if it is
 * showing.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

class VerificationCodeCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final SigninVertificationActivity activity;

	VerificationCodeCallback(SigninVertificationActivity activity){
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
		com.lidroid.xutils.util.LogUtils.d(response.result.toString());
		try {
			JSONObject json = new JSONObject(response.result.toString());
			int status = json.getInt("status");
			if (status == 0) {
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				// The flag is read from the activity's launch intent, so whoever starts the
				// activity must set it. The comparison is against the string "1".
				if(!activity.getIntent().getStringExtra("flag").equals("1")){
					activity.goToDetail();}
					else{
					activity.goToResetPw();
					}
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
