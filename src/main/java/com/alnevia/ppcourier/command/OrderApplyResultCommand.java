/*
 * Handles a pushed result of an order application: after validation and ack it reads postid and
 * the integer applyresult from data and posts a BEvent with code 0.
 */
package com.alnevia.ppcourier.command;

import com.alnevia.ppcourier.event.BEvent;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderApplyResultCommand extends TcpPushCmd {
	public OrderApplyResultCommand(TcpClient conn, JSONObject pushData) {
		super(conn, pushData);
	}

	@Override
	public void process() {
		if (!validate()) {
			TcpUtils.logDebug("CmdPushedOrderApplyResultMsg::process - failed to validate. pushData=" + pushData.toString());
			return;
		}
		sendAck();
		try {
			String postId = data.getString("postid");
			// getInt also accepts a numeric string such as "1"; a non-numeric value throws and is
			// logged.
			int applyResult = data.getInt("applyresult");
			// This push carries no apply id, so an empty string fills that slot of the BEvent.
			de.greenrobot.event.EventBus.getDefault().post(new BEvent(0, postId, "", applyResult));
		} catch (JSONException e) {
			TcpUtils.logDebug("CmdPushedOrderApplyResultMsg::process - exception=" + e.getLocalizedMessage());
		}
	}
}
