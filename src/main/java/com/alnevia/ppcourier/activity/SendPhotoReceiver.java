/*
 * Turns a send-photo broadcast into a SendStreamPhotoCmd and queues it on SocketService's socket
 * client. The intent extras become the JSON body, and the uuid extra is passed separately.
 */
package com.alnevia.ppcourier.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnevia.ppcourier.command.SendStreamPhotoCmd;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** 接收发送照片的广播，通过Socket发送照片 **/
class SendPhotoReceiver extends BroadcastReceiver {

	final SocketService service;

	SendPhotoReceiver(SocketService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		JSONObject json = new JSONObject();
		try {
			json.put("msgeeid", intent.getStringExtra("msgeeid"));
			json.put("photoid", intent.getStringExtra("photoid"));
			// Missing width or height extras become 0. A null string extra makes JSONObject.put
			// remove the key, so that key is absent from the body.
			json.put("photowidth", intent.getIntExtra("photowidth", 0));
			json.put("photoheight", intent.getIntExtra("photoheight", 0));
			json.put("photocontent", intent.getStringExtra("content"));
		} catch (JSONException e) {
			TcpUtils.logDebug("SocketService - sendPhotoReceiver: failed to encode json. exception="
					+ e.getLocalizedMessage());
			// If encoding fails, nothing is sent.
			return;
		}

		SendStreamPhotoCmd post = new SendStreamPhotoCmd(json, intent.getStringExtra("uuid"));
		service.socketClient.sendCmd(post);
	}

}
