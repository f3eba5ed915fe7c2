/*
 * Sends a photo message built by the caller and keeps its localId in extra, so the MsgModel row
 * can be found when the reply comes. Here the row is updated before SEND_MSG_SUCCESS is posted, so
 * the server msgid and timestamp are already stored when the event goes out. A non-zero status
 * posts SEND_MSG_FAIL and leaves the row untouched.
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

public class SendStreamPhotoCmd extends TcpPostCmd {

	public SendStreamPhotoCmd(JSONObject cmd, String localId) {
		setTag("sendstreamphoto");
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
			TcpUtils.logDebug("CmdLogin::processResponse - "
					+ "response data is not yet.");
			return;
		}
		try {
			if (response.getInt("status") == 0) {
				ContentValues values = new ContentValues();
				values.put("sendingFlag", 0);
				// A missing timestamp or msgid throws before anything is written or posted. The
				// catch then marks the row failed, and only a fail event is sent.
				values.put("timestamp", response.getLong("timestamp"));
				values.put("msgId", response.getString("msgid"));
				values.put("failedFlag", 0);
				DataSupport.updateAll(MsgModel.class, values,
						"localId = ?", getExtra());
				EventBus.getDefault().post(
						new SocketEvent(MessageEventType.SEND_MSG_SUCCESS,
								getExtra(), null));
			} else {
				EventBus.getDefault().post(
						new SocketEvent(MessageEventType.SEND_MSG_FAIL,
								getExtra(), null));
			}
		} catch (JSONException e) {
			// Clearing sendingFlag while setting failedFlag to 1 leaves the row marked as failed
			// rather than still sending.
			ContentValues values = new ContentValues();
			values.put("sendingFlag", 0);
			values.put("failedFlag", 1);
			DataSupport.updateAll(MsgModel.class, values,
					"localId = ?", getExtra());
			EventBus.getDefault().post(
					new SocketEvent(MessageEventType.SEND_MSG_FAIL,
							getExtra(), null));
		}
	}
}
