/*
 * Handles a pushed request to start remote tracing: after validation and ack it sets
 * FeatureFlags.enabled and starts GrabLogsService with the log type, the duration and flag 1.
 */
package com.alnevia.ppcourier.command;

import android.content.Intent;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.config.FeatureFlags;
import com.alnevia.ppcourier.service.GrabLogsService;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONObject;

public class StartRemoteTraceCommand extends TcpPushCmd {
	public StartRemoteTraceCommand(TcpClient conn, JSONObject pushData) {
		super(conn, pushData);
	}

	@Override
	public void process() {
		if (!validate()) {
			TcpUtils.logDebug("CmdPushedStartRemoteTrace::process - failed to validate. pushData=" + pushData.toString());
			return;
		}
		sendAck();
		// The flag is set before parsing, so the catch turns it back to false when logtype or
		// logduration is missing or startService throws.
		FeatureFlags.enabled = true;
		try {
			int type = data.getInt("logtype");
			int duration = data.getInt("logduration");
			Intent i = new Intent(MyApplication.getAppContext(), GrabLogsService.class);
			i.putExtra("type", type);
			i.putExtra("duration", duration);
			// The stop command sends the same service flag 0 and no type or duration.
			i.putExtra("flag", 1);
			MyApplication.getAppContext().startService(i);
		} catch (Exception e) {
			FeatureFlags.enabled = false;
		}
	}
}
