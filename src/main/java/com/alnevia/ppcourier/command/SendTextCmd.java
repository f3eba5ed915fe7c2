/*
 * Sends a text message built by the caller and stores its localId in extra, linking the reply back
 * to the MsgModel row saved before sending. Status 0 posts SEND_MSG_SUCCESS, then fills the row
 * with the server timestamp and msgid and resets sendingFlag and failedFlag to 0. A non-zero
 * status only posts SEND_MSG_FAIL.
 */
package com.alnevia.ppcourier.command;

import android.content.ContentValues;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.event.SocketEvent;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;
import com.alnevia.ppcourier.type.MessageEventType;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class SendTextCmd extends TcpPostCmd {

	public SendTextCmd(JSONObject cmd, String localId) {
		setTag("sendtext");
		setPayload(cmd);
		setType(MyApplication.nextId());
		setExtra(localId);
		setTimestamp(System.currentTimeMillis());
	}

	@Override
	public void processResponse(TcpClient connection) {
		if (response == null) {
			TcpUtils.logDebug("CmdSendTextMsg::processResponse - "
					+ "response data is not yet.");
			return;
		}

		try {
			if (response.getInt("status") == 0) {

				EventBus.getDefault().post(
						new SocketEvent(MessageEventType.SEND_MSG_SUCCESS,
								getExtra(), null));
				ContentValues values = new ContentValues();
				values.put("sendingFlag", 0);
				// Reading timestamp and msgid can throw after the success event is out. In that
				// case the catch posts a fail event too and marks the row failed.
				values.put("timestamp", response.getLong("timestamp"));
				values.put("msgId", response.getString("msgid"));
				values.put("failedFlag", 0);
				DataSupport.updateAll(MsgModel.class, values,
						"localId = ?", getExtra());
			} else {

				EventBus.getDefault().post(
						new SocketEvent(MessageEventType.SEND_MSG_FAIL,
								getExtra(), null));
			}

		} catch (JSONException e) {
			EventBus.getDefault()
					.post(new SocketEvent(MessageEventType.SEND_MSG_FAIL,
							getExtra(), null));
			ContentValues values = new ContentValues();
			values.put("sendingFlag", 0);
			values.put("failedFlag", 1);
			DataSupport.updateAll(MsgModel.class, values, "localId = ?",
					getExtra());
		}
	}

	@Override
	public boolean needsResponse() {
		return true;
	}
}
