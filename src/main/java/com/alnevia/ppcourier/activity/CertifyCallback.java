package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/** 上传证件照接口的回调 **/
class CertifyCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

	final WebviewCertifyActivity activity;
	/**
	 * Passed back unchanged to onPhotoUploaded with the response data.
	 */
	final int type;

	CertifyCallback(WebviewCertifyActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		DebugLog.logHttp(responseInfo.result.toString());
		try {
			JSONObject response = new JSONObject(responseInfo.result.toString());
			int status = response.getInt("status");
			if (status == 0) { // 请求成功
				
				activity.onPhotoUploaded(response.getJSONObject("data"), type);
				
			} else {
				// A non-zero status, a JSONException or a transport error all end in the failure
				// toast. Other exception types are not caught here.
				activity.showUploadFailure();
			}
		} catch (JSONException e) {
			if (e != null)
				DebugLog.logHttp(e.getMessage());
			
			activity.showUploadFailure();
		}
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		DebugLog.logHttp(msg);
		
		activity.showUploadFailure();
	}

}
