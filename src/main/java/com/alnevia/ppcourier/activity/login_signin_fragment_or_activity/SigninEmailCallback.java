/*
 * Network callback for the request of SigninEmailActivity. Status 0 opens the verification step
 * through goToVertification, and any other status shows the server's errmsg. A transport failure
 * or a reply that cannot be read shows the generic network error. Every path first closes the
 * activity's progress dialog if it is showing.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import org.json.JSONObject;

class SigninEmailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final SigninEmailActivity activity;
	
	SigninEmailCallback(SigninEmailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException exception, String message) {
		// The check covers a dialog that was never created or is already closed.
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		com.lidroid.xutils.util.LogUtils.d(response.result.toString());
		try {
			// The body must be a JSON object with an integer status. Otherwise the exception lands
			// in the catch below.
			JSONObject json = new JSONObject(response.result.toString());
			int status = json.getInt("status");
			if (status == 0) {
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				activity.goToVertification();
			}else{
				// A missing errmsg also throws, which gives the generic network message instead.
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
