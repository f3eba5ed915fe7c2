/*
 * Sends a logout with the session token as its param and asks for a response, but never reads what
 * the reply contains; processResponse only logs when no response has been set.
 */
package com.alnevia.ppcourier.command;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutCmd extends TcpPostCmd {

	public LogoutCmd() {
		setTag("logout");
		setType(MyApplication.nextId());
		JSONObject data = new JSONObject();
		try {
			data.put("token", UserSession.getToken());
		} catch (JSONException e) {
		}
		setPayload(data);
	}

	@Override
	public boolean needsResponse() {
		return true;
	}

	@Override
	public void processResponse(TcpClient connection) {
		if (response == null) {
			TcpUtils.logDebug("CmdLogin::processResponse - "
					+ "response data is not yet.");
		}
	}
}
