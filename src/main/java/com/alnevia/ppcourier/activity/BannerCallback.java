/*
 * Handles the banner-config HTTP response for SplashActivity. On status 0 with a non-empty data
 * field, it saves bannerversion to AccountPreferences, parses the banner array with LoganSquare
 * and replaces every stored BannerItemModel row with the new list. Parse errors and HTTP failures
 * are only logged.
 */
package com.alnevia.ppcourier.activity;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.json_model.BannerItemModel;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.List;

import org.json.JSONObject;

class BannerCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

	final SplashActivity activity;

	BannerCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		DebugLog.logHttp(responseInfo.result.toString());
		try {
			JSONObject response = new JSONObject(responseInfo.result.toString());
			int status = response.getInt("status");
			if (status == 0) { // 请求成功
				if(!TextUtils.isEmpty(response.getString("data"))) {
					JSONObject json = response.getJSONObject("data");
					// The version is written before the list is parsed, so a failure in the steps
					// below leaves the new version stored alongside the old rows.
					AccountPreferences.put(activity, "com.leadrons.ppcourier.res_version", json.getInt("bannerversion"));
					List<BannerItemModel> bannerList = LoganSquare.parseList(json.getString("banner"), BannerItemModel.class);
					// An empty list keeps the previously stored banners instead of clearing them.
					if(bannerList.size() > 0) {
						DataSupport.deleteAll(BannerItemModel.class);
						DataSupport.saveAll(bannerList);
					}
				}
			}
		} catch (Exception e) {
			if (e != null)
				DebugLog.logHttp(e.getMessage());
		}
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		DebugLog.logHttp(msg);
	}

}
