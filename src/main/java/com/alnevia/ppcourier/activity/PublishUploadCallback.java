/*
 * Handles the response to an upload step in APublishActivity's publish flow. Status 0 starts the
 * actual publish through submitRequest with a fresh UUID. A non-zero status, a JSON error or an
 * HTTP failure dismisses the progress dialog and shows the network-error toast.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/** 请求成功后向服务器提交发布请求 **/
class PublishUploadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

	final APublishActivity activity;
	/**
	 * Passed unchanged as the second argument of submitRequest; the third is read from the
	 * activity's voiceFileName when the response arrives.
	 */
	final String voiceUrl;

	PublishUploadCallback(APublishActivity activity, String voiceUrl) {
		this.activity = activity;
		this.voiceUrl = voiceUrl;
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		DebugLog.logHttp(responseInfo.result.toString());
		try {
			JSONObject response = new JSONObject(responseInfo.result.toString());
			int status = response.getInt("status");
			if (status == 0) { // 请求成功
				
				// The last argument is 0, the value PublishCallback treats as a first attempt that
				// may be retried once.
				activity.submitRequest(CommonUtils.generateUuid(), voiceUrl, activity.voiceFileName, 0);
				
			} else { // 请求失败
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			if (e != null)
				DebugLog.logHttp(e.getMessage());
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		DebugLog.logHttp(msg);
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
	}

}
