/*
 * Handles a pushed order broadcast: after validation and ack it records the request in
 * RequestCounter and tags it with the post id. It then posts a PushRequestEvent for that id,
 * followed by a RefreshPushListEvent.
 */
package com.alnevia.ppcourier.command;

import com.alnevia.ppcourier.config.RequestCounter;
import com.alnevia.ppcourier.event.PushRequestEvent;
import com.alnevia.ppcourier.event.RefreshPushListEvent;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBroadcastCommand extends TcpPushCmd {
	public OrderBroadcastCommand(TcpClient conn, JSONObject pushData) {
		super(conn, pushData);
	}

	@Override
	public void process() {
		if (!validate()) {
			TcpUtils.logDebug("CmdPushedOrderBcastMsg::process - failed to validate. pushData=" + pushData.toString());
			return;
		}
		sendAck();
		try {
			// postid is read first, so a missing id throws before the counter is touched and no
			// events are posted.
			String postId = data.getString("postid");
			RequestCounter.recordRequest();
			RequestCounter.setTag(postId);
			// The event for this specific request is posted before the generic list refresh.
			de.greenrobot.event.EventBus.getDefault().post(new PushRequestEvent(postId));
			de.greenrobot.event.EventBus.getDefault().post(new RefreshPushListEvent());
		} catch (JSONException e) {
			TcpUtils.logDebug("CmdPushedOrderBcastMsg::process - exception=" + e.getLocalizedMessage());
		}
	}

}
