/*
 * Requests unread messages with a param object built by the caller. On a status-0 reply it
 * forwards the whole response as a string in an UNREAD_MSGS SocketEvent.
 */
package com.alnevia.ppcourier.command;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.event.SocketEvent;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;
import com.alnevia.ppcourier.type.MessageEventType;
import com.alnevia.ppcourier.util.DebugLog;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUnreadMsgCmd extends TcpPostCmd {

	public GetUnreadMsgCmd(JSONObject cmd) {
		setTag("getunreadmsg");
		setPayload(cmd);
		setType(MyApplication.nextId());
		setTimestamp(System.currentTimeMillis());
	}
	
	@Override
	public boolean needsResponse() {
		return true;
	}
	
	@Override
	public void processResponse(TcpClient connection) {
		if (response == null) {
			TcpUtils.logDebug("CmdSendTextMsg::processResponse - "
					+ "response data is not yet.");
			return;
		}
		// This runs before the status is read, so any reply that arrives sets
		// MyApplication.active, even one with a non-zero status or no status at all.
		if (!MyApplication.active) {
			MyApplication.active = true;
		}
		
		try {
			
			// A non-zero status posts nothing. A missing status is only logged.
			if (response.getInt("status") == 0) {
				EventBus.getDefault().post(
						new SocketEvent(MessageEventType.UNREAD_MSGS, response.toString(), null));
			}
		} catch (JSONException e) {
			DebugLog.logSocket("handleUnread:" + e.getMessage());
		}
		
	}
}
