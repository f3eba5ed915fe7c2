/*
 * Reads the recommendation reply and copies the type, content and guidance of its major entry into
 * UiState. Failures and non-zero status are only logged.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.config.UiState;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

class RecommendInfoCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final MainActivity a;
	RecommendInfoCallback(MainActivity a) {
		this.a = a;
	}

	public void onFailure(com.lidroid.xutils.exception.HttpException loopj, String err) {
		DebugLog.logHttp(err);
	}
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo loopj) {
		DebugLog.logHttp(loopj.result.toString());
		JSONObject json = null;
		try {
			json = new JSONObject(loopj.result
					.toString());
			if (json.getInt("status") == 0) {
				JSONObject major = json.getJSONObject("data")
						.getJSONObject("recommend").getJSONObject("major");
				// The fields are set one by one, so a missing content or guidance key leaves the
				// earlier values updated and the rest unchanged.
				UiState.setMode(major.getInt("type"));
				UiState.setTitle(major.getString("content"));
				UiState.setSubtitle(major.getString("guidance"));
			}

		} catch (Exception e) {
			if (e != null) {
				DebugLog.logHttp(e.getMessage());
			}
		}
	}
}
