/*
 * Handles a pushed order application: once the payload is validated and acknowledged, it reads
 * postid and applyid from data and posts an AEvent with code 0 on the default EventBus.
 */
package com.alnevia.ppcourier.command;

import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderApplyCommand extends TcpPushCmd {
	public OrderApplyCommand(TcpClient conn, JSONObject pushData) {
		super(conn, pushData);
	}

	@Override
	public void process() {
		if (!validate()) {
			TcpUtils.logDebug("CmdPushedOrderApplyMsg::process - failed to validate. pushData=" + pushData.toString());
			return;
		}
		sendAck();
		try {
			// If either id is missing, getString throws, the exception is logged and no event is
			// posted, although the ack has already been sent.
			String postId = data.getString("postid");
			String applyId = data.getString("applyid");
			de.greenrobot.event.EventBus.getDefault().post(new AEvent(0, postId, applyId));
		} catch (JSONException e) {
			TcpUtils.logDebug("CmdPushedOrderApplyMsg::process - exception=" + e.getLocalizedMessage());
		}
	}
}
