/*
 * Sends a location message built by the caller and keeps its localId in extra, so the reply can be
 * matched to the stored MsgModel row. A status-0 reply posts SEND_MSG_SUCCESS, then writes the
 * server timestamp and msgid into that row and clears its sending and failed flags. A non-zero
 * status posts SEND_MSG_FAIL and leaves the row as it is.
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

public class SendLocationCmd extends TcpPostCmd {

	public SendLocationCmd(JSONObject cmd, String localId) {
		setTag("sendlocation");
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
				// If timestamp or msgid is missing, the catch below runs after the success event
				// has already gone out. The same localId then also gets a fail event and a failed
				// flag.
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
