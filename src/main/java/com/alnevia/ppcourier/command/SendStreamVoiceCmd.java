/*
 * Sends a voice message built by the caller and holds its localId in extra, which is the key for
 * updating the MsgModel row when the reply arrives. On status 0, SEND_MSG_SUCCESS is posted first,
 * and the row then receives the server timestamp and msgid with both flags cleared. Any other
 * status posts SEND_MSG_FAIL without touching the row.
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

public class SendStreamVoiceCmd extends TcpPostCmd {

	public SendStreamVoiceCmd(JSONObject cmd, String localId) {
		setTag("sendstreamvoice");
		setPayload(cmd);
		setType(MyApplication.nextId());
		setExtra(localId);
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
			if (response.getInt("status") == 0) {

				EventBus.getDefault().post(
						new SocketEvent(MessageEventType.SEND_MSG_SUCCESS,
								getExtra(), null));

				ContentValues values = new ContentValues();
				values.put("sendingFlag", 0);
				// A reply with status 0 but no timestamp or msgid throws here, after the success
				// event. The catch then posts a fail event for the same localId and sets
				// failedFlag to 1.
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
}
