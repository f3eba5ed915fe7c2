/*
 * Handles the publish-request response for APublishActivity, with a single retry. A callback built
 * with type 0 answers any non-zero status, JSON error or HTTP failure by asking the activity to
 * submit again with type 1. A type 1 callback instead dismisses the progress dialog and shows the
 * network-error toast. On status 0 it records usage, shows the success toast, opens
 * APublishResultActivity with the returned requestid and finishes the publish screen.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/** 发布需求接口的回调 **/
class PublishCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

	final APublishActivity activity;
	final int type; // 0：可重复请求 1：不可重复请求
	/**
	 * Kept only so a retry can pass the same three strings back to submitRequest.
	 */
	final String title, content, voicePath;
	
	PublishCallback(APublishActivity activity, int type, String title, String content, String voicePath) {
		this.activity = activity;
		this.type = type;
		this.title = title;
		this.content = content;
		this.voicePath = voicePath;
	}
	
	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		DebugLog.logHttp(responseInfo.result.toString());
		try {
			JSONObject response = new JSONObject(responseInfo.result.toString());
			int status = response.getInt("status");
			if (status == 0) { // 请求成功
				
				// Usage is recorded only when the last two decimal digits of requestType are not
				// 99; for example 199 gives 99 and is skipped, while 101 gives 1 and is recorded.
				if(activity.requestType % 100 != 99) {
					ChatRepository.recordUsage(UserSession.getUserId(), activity.requestType);
				}
				
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				Toast.makeText(activity, activity.getResources().getString(R.string.publish_success),
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity, APublishResultActivity.class);
				// For a repost, CLEAR_TOP lets an APublishResultActivity already in the task be
				// reused, with the activities above it closed.
				if(activity.repost) {
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				// A missing requestid throws into the catch below, after the usage record and
				// success toast have already happened.
				intent.putExtra("id", response.getString("requestid"));
				activity.startActivity(intent);
				activity.finish();
			} else {
				if(type == 1) { // 已经是第二次请求，返回提示信息
					if (activity.progressDialog != null && activity.progressDialog.isShowing())
						activity.progressDialog.dismiss();
					Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
				} else { // 第一次请求，发起第二次请求
					activity.submitRequest(title, content, voicePath, 1);
				}
			}
		} catch (JSONException e) {
			if (e != null)
				DebugLog.logHttp(e.getMessage());
			
			if(type == 1) { // 已经是第二次请求，返回提示信息
				if (activity.progressDialog != null && activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
			} else { // 第一次请求，发起第二次请求
				activity.submitRequest(title, content, voicePath, 1);
			}
		}
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		DebugLog.logHttp(msg);
		
		if(type == 1) { // 已经是第二次请求，返回提示信息
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
		} else { // 第一次请求，发起第二次请求
			activity.submitRequest(title, content, voicePath, 1);
		}
	}

}
