/*
 * Receives the request-detail reply started by OrderConfirmCommand, logs the body and, when status
 * is 0, requires that data holds request and poster objects.
 */
package com.alnevia.ppcourier.command;

import org.json.JSONObject;

class RequestDetailCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

	final OrderConfirmCommand owner;

	RequestDetailCallback(OrderConfirmCommand cmd) {
		this.owner = cmd;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		com.lidroid.xutils.util.LogUtils.d(responseInfo.result.toString());
		try {
			JSONObject response = new JSONObject(responseInfo.result.toString());
			if (0 == response.getInt("status")) {
				JSONObject data = response.getJSONObject("data");
				// getJSONObject throws when the key is absent or is not an object; the catch
				// absorbs this, as it does for bodies that are not JSON.
				data.getJSONObject("request");
				data.getJSONObject("poster");
			}
		} catch (Exception e) {
		}
	}
}
