/*
 * Handles pushed recommendation text: after validation and ack it reads type, content and guidance
 * from the major object in data. It stores them in UiState as mode, title and subtitle.
 */
package com.alnevia.ppcourier.command;

import com.alnevia.ppcourier.config.UiState;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONObject;

public class RecommendDataCommand extends TcpPushCmd {
	public RecommendDataCommand(TcpClient conn, JSONObject pushData) {
		super(conn, pushData);
	}

	@Override
	public void process() {
		if (!validate()) {
			TcpUtils.logDebug("CmdPushedRecommendDataMsg::process - failed to validate. pushData=" + pushData.toString());
			return;
		}
		sendAck();
		try {
			// All three values are read before any is stored, so a missing key leaves UiState
			// unchanged.
			JSONObject major = data.getJSONObject("major");
			int mode = major.getInt("type");
			String title = major.getString("content");
			String subtitle = major.getString("guidance");
			UiState.setMode(mode);
			UiState.setTitle(title);
			UiState.setSubtitle(subtitle);
		} catch (Exception e) {
		}
	}
}
