/*
 * Handles the reply to the version check started by MessagePushReceiver.checkAppVersion. onSuccess
 * parses the body as JSON and, only when status is 0 and data.needupgrade is 1, asks the stored
 * receiver to post a notification opening MainActivity with the UPDATE action plus the notes and
 * url extras. Failures, other values and malformed JSON produce no notification.
 */
package com.alnevia.ppcourier.receiver;

import android.content.Context;
import android.content.Intent;

import com.alnevia.ppcourier.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	
	final MessagePushReceiver pushReceiver;
	final Context context;
	
	UpdateCheckCallback(MessagePushReceiver pushReceiver, Context context) {
		super();
		this.pushReceiver = pushReceiver;
		this.context = context;
	}
	
	/**
	 * HTTP failures are ignored; a later type 42 push starts another check.
	 */
	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException arg0, String arg1) {
		
	}

	@Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
    	com.lidroid.xutils.util.LogUtils.d(responseInfo.result.toString());
		try {
			JSONObject check = new JSONObject(responseInfo.result.toString());
			// E.g. {"status":0,"data":{"needupgrade":1,...}} notifies, while status 1 or
			// needupgrade 0 does nothing; alertmsg, msgtitle and msgbody are read from the top
			// level, not from data, and a missing one throws and is swallowed below.
			if (check.getInt("status") == 0) {
				JSONObject data = check.getJSONObject("data");
				if (data.getInt("needupgrade") == 1) {
					String notes = data.getString("notes");
					String url = data.getString("url");
					Intent intent = new Intent(context, MainActivity.class);
					intent.setAction("com.alnevia.ppcourier.UPDATE");
	                intent.putExtra("notes", notes);
	                intent.putExtra("url", url);
	                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            pushReceiver.showNotification(context, intent, check.getString("alertmsg"),
		            		check.getString("msgtitle"), check.getString("msgbody"));
				}
			}
		} catch (JSONException e1) {
			// ignored
		} 
    }
    
}
