/*
 * Requests message history with a param object built by the caller. MyApplication.nextId()
 * supplies the value that serialize() sends as "reqid". On a reply with status 0, the whole
 * response is forwarded as a string in a HISTORY_MSGS SocketEvent.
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

public class GetHistoryMsgCmd extends TcpPostCmd {

	public GetHistoryMsgCmd(JSONObject cmd) {
		setTag("gethistorymsg");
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

		try {

			// Any other status is dropped without a log line. A reply with no "status" ends in the
			// JSON catch and is only logged.
			if (response.getInt("status") == 0) {
				EventBus.getDefault().post(
						new SocketEvent(MessageEventType.HISTORY_MSGS,
								response.toString(), null));
			}
		} catch (JSONException e) {
			DebugLog.logSocket("handleUnread:" + e.getMessage());
		}

	}

}
