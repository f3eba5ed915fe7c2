/*
 * Callback for a request made by SigninVertificationActivity, sharing its result routing with the
 * code-check callback. After the progress dialog is closed, status 0 calls goToResetPw when the
 * launch intent's "flag" extra is "1" and goToDetail otherwise. A non-zero status shows the
 * reply's errmsg, and a failed request, malformed JSON or missing key shows net_error.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

/**
 * Handles the email route's code check (checkVcodeByEmail) with the same branches as
 * VerificationCodeCallback, so status 0 means the code was verified and the next screen opens.
 */
class VerificationResendCallback extends com.lidroid.xutils.http.callback.RequestCallBack{
	/**
	 * The activity is held for its progress dialog, launch intent and navigation methods.
	 */
	final SigninVertificationActivity activity;

	VerificationResendCallback(SigninVertificationActivity activity){
		this.activity = activity;
	}


	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException exception, String message) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();//stop progress animation
		Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		com.lidroid.xutils.util.LogUtils.d(response.result.toString());
		try {
			// Parsing and key lookups throw JSONException, which the catch below turns into the
			// network-error toast.
			JSONObject json = new JSONObject(response.result.toString());
			int status = json.getInt("status");
			if (status == 0) {
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();//stop progress animation
				// Any value other than "1", such as "0", goes to goToDetail.
				if(!activity.getIntent().getStringExtra("flag").equals("1")){
					activity.goToDetail();}
					else{
					activity.goToResetPw();
					}

			}else{
				String error = json.getString("errmsg");
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();//stop progress animation
				Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e){
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();//stop progress animation
			Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
		}
	}




}
