/*
 * Handles a pushed request to stop remote tracing: after validation and ack it clears
 * FeatureFlags.enabled and starts GrabLogsService with flag 0 and no type or duration.
 */
package com.alnevia.ppcourier.command;

import android.content.Intent;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.config.FeatureFlags;
import com.alnevia.ppcourier.service.GrabLogsService;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONObject;

public class StopRemoteTraceCommand extends TcpPushCmd {
	public StopRemoteTraceCommand(TcpClient conn, JSONObject pushData) {
		super(conn, pushData);
	}

	@Override
	public void process() {
		if (!validate()) {
			TcpUtils.logDebug("CmdPushedStopRmoteTrace::process - failed to validate. pushData=" + pushData.toString());
			return;
		}
		sendAck();
		// The flag is cleared first, so it stays false even if startService throws.
		FeatureFlags.enabled = false;
		Intent i = new Intent(MyApplication.getAppContext(), GrabLogsService.class);
		i.putExtra("flag", 0);
		// startService delivers the intent whether or not the service is already running, which is
		// the same path the start command uses.
		MyApplication.getAppContext().startService(i);
	}
}
