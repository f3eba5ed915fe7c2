/*
 * Logs in over the socket with the session token as the only param. A status-0 reply marks the
 * application active, broadcasts BR_ON_MSG with flag 8, starts a one-time contact refresh per user
 * and sets the connection status to 4. Error code "10005" instead broadcasts a kickout, stops the
 * service, clears the session and sets status 5. Any other failure is only logged.
 */
package com.alnevia.ppcourier.command;

import android.content.Intent;
import android.text.TextUtils;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;
import com.alnevia.ppcourier.util.AccountPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCmd extends TcpPostCmd {

	public LoginCmd() {
		setTag("login");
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
			return;
		}

		try {
			if (response.getInt("status") == 0) {

				MyApplication.active = true;

				Intent intent = new Intent();
				intent.setAction("com.alnevia.ppcourier.BR_ON_MSG");
				intent.putExtra("flag", 8);
				connection.getService().sendBroadcast(intent);
				// 登录成功后,如果首次登录,要刷新一下通讯录
				if (AccountPreferences.get(connection.getService().getBaseContext(),
						UserSession.getUserId(), "").toString().equals("")) {
					// The marker is stored under the user id before RefreshContactCmd is sent, so
					// later logins by the same user read a non-empty value and skip the refresh.
					AccountPreferences.put(connection.getService().getBaseContext(),
							UserSession.getUserId(), "hasRefreshed");
					connection.sendCmd(new RefreshContactCmd());
				}

				connection.setStatus(4);
				TcpUtils.logStatus("CmdLogin::processResponse - logged in.");
			}
			// Fail to login
			else {
				// The error code must be present. If it is missing, the JSON error skips the
				// kickout handling below.
				String errorCode = response.getString("errorcode");
				String errormsg = response.optString("errormsg");

				// Only the exact code "10005" leads to the kickout path, which the log below
				// reports as an invalid token.
				if (TextUtils.equals(errorCode, "10005")) {
					Intent intent = new Intent();
					intent.setAction("com.alnevia.ppcourier.Kickout");
					intent.putExtra("cause", "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
					connection.getService().sendBroadcast(intent);
					// The kickout broadcast has already gone out through the service before
					// stopSelf, and the session is cleared after both.
					connection.getService().stopSelf();
					UserSession.clearSession();
					connection.setStatus(5);

					TcpUtils.logStatus("CmdLogin::processResponse - "
							+ "failed to login: invalid token (errorcode=10005)");
				} else {
					TcpUtils.logStatus("CmdLogin::processResponse - failed to "
							+ "login: errormsg=" + errormsg);
				}
			}

		} catch (JSONException e) {
			TcpUtils.logStatus("CmdLogin::processResponse - "
					+ "malformed response: %s", e.getMessage());
		}
	}

	@Override
	public boolean isExpired() {
		// Login has its own 15-second limit. With a timestamp of 1000 ms and now at 17000, 16000 >
		// 15000, so it has expired; at exactly 15000 it has not. A timestamp of 0 or less never
		// expires.
		long expired = 15 * 1000;
		long now = System.currentTimeMillis();
		return getTimestamp() > 0 && (now - getTimestamp()) > expired;
	}
}
