/*
 * Handles the HTTP reply to a certification query: when status is 0 it copies the certify level
 * and content into UserSession along with a certified flag derived from certifystatus. Failures
 * and parse errors are only logged.
 */
package com.alnevia.ppcourier.command;

import android.text.TextUtils;

import com.alnevia.ppcourier.config.UserSession;

import org.json.JSONObject;

class CertifyCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final CertifyResultPushCmd owner;

	CertifyCallback(CertifyResultPushCmd cmd) {
		owner = cmd;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			com.lidroid.xutils.util.LogUtils.d(msg);
		}
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		com.lidroid.xutils.util.LogUtils.d(responseInfo.result.toString());
		try {
			JSONObject response = new JSONObject(responseInfo.result.toString());
			// Only a status of 0 updates the session; any other status leaves the stored
			// certification values as they were.
			if (0 == response.getInt("status")) {
				JSONObject data = response.getJSONObject("data");
				UserSession.setCertifyLevel(data.getInt("certifylevel"));
				UserSession.setCertifyContent(data.getString("certifycontent"));
				// Only a certifystatus of exactly 3 marks the user certified; any other value,
				// such as 2, sets the flag to false.
				if (3 == data.getInt("certifystatus")) {
					UserSession.setCertified(true);
				} else {
					UserSession.setCertified(false);
				}
			}
		} catch (Exception e) {
			// Missing keys, wrong types or a body that is not JSON end up here, and values set
			// before the failure stay set.
			if (!TextUtils.isEmpty(e.getMessage())) {
				com.lidroid.xutils.util.LogUtils.d(e.getMessage());
			}
		}
	}
}
