/*
 * Handles a pushed kick-out: it reads pushid and cause from the payload, broadcasts the Kickout
 * action carrying the cause, then stops the owning service and sets MyApplication.locationReady.
 */
package com.alnevia.ppcourier.command;

import android.content.Intent;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class KickoutCommand extends TcpPushCmd {
	String cause;

	public KickoutCommand(TcpClient conn, JSONObject pushData) {
		super(conn, pushData);
	}

	/**
	 * Overrides the inherited check so that only pushid and cause are required; a missing or
	 * mistyped key is logged and returns false.
	 */
	@Override
	public boolean validate() {
		try {
			pushId = pushData.getInt("pushid");
			cause = pushData.getString("cause");
			return true;
		} catch (JSONException ex) {
			TcpUtils.logDebug("CmdPushedKickoutMsg::validate - failed to decode required params (pushid, cause). pushData=" + pushData);
		}
		return false;
	}

	@Override
	public void process() {
		if (!validate()) {
			TcpUtils.logDebug("CmdPushedKickoutMsg::process - failed to validate. pushData=" + pushData.toString());
			return;
		}
		// Unlike the other handlers shown, no ack is sent before acting.
		Intent intent = new Intent();
		intent.setAction("com.alnevia.ppcourier.Kickout");
		intent.putExtra("cause", cause);
		connection.getService().sendBroadcast(intent);
		connection.getService().stopSelf();
		MyApplication.locationReady = true;
	}
}
