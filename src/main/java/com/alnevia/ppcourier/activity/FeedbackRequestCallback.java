/*
 * Handles the response to the feedback submission for FeedbackActivity. Every outcome re-enables
 * the submit button and dismisses the progress dialog if it is showing. Only a reply with status 0
 * shows the success toast and closes the screen.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

class FeedbackRequestCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final FeedbackActivity a;
	FeedbackRequestCallback(FeedbackActivity a) {
		this.a = a;
	}
	public void onFailure(com.lidroid.xutils.exception.HttpException loopj, String err) {
		DebugLog.logHttp(err);
		a.submitButton.setEnabled(true);
		if (a.progressDialog != null && a.progressDialog.isShowing()) {
			a.progressDialog.dismiss();
		}
		Toast.makeText(a, a.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
	}
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo loopj) {
		DebugLog.logHttp(loopj.result.toString());
		JSONObject json = null;
		try {
			json = new JSONObject(loopj.result
					.toString());
			// Status 0 means success; any other status shows the server's errmsg text.
			if (json.getInt("status") == 0) {
				a.submitButton.setEnabled(true);
				if (a.progressDialog != null && a.progressDialog.isShowing()) {
					a.progressDialog.dismiss();
				}
				Toast.makeText(a,
						a.getString(R.string.feedback_success),
						Toast.LENGTH_LONG).show();
				a.finish();
			} else {
				// If errmsg is missing, getString throws and control falls to the catch below,
				// which shows the generic network error instead.
				String errormsg = json.getString("errmsg");
				a.submitButton.setEnabled(true);
				if (a.progressDialog != null && a.progressDialog.isShowing()) {
					a.progressDialog.dismiss();
				}
				Toast.makeText(a, errormsg,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Malformed JSON or a missing status key also ends here, so the user always sees a
			// toast and can resubmit.
			if (e != null) {
				DebugLog.logHttp(e.getMessage());
			}
			a.submitButton.setEnabled(true);
			if (a.progressDialog != null && a.progressDialog.isShowing()) {
				a.progressDialog.dismiss();
			}
			Toast.makeText(a, a.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
		}
	}

}
