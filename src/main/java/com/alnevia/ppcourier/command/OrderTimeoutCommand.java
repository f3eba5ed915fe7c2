/*
 * Handles a pushed order timeout: after validation and ack it reads postid from data and posts an
 * AEvent with code 1 and an empty apply id.
 */
package com.alnevia.ppcourier.command;

import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONObject;

public class OrderTimeoutCommand extends TcpPushCmd {
	public OrderTimeoutCommand(TcpClient conn, JSONObject pushData) {
		super(conn, pushData);
	}

	@Override
	public void process() {
		if (!validate()) {
			TcpUtils.logDebug("CmdPushedOrderTimeoutMsg::process - failed to validate. pushData=" + pushData.toString());
			return;
		}
		sendAck();
		try {
			// A missing postid throws, and nothing is posted or logged.
			String postId = data.getString("postid");
			de.greenrobot.event.EventBus.getDefault().post(new AEvent(1, postId, ""));
		} catch (Exception e) {
		}
	}

}
