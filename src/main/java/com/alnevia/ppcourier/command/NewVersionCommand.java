/*
 * Handles a pushed new-version notice: after the inherited validation and ack, it reads the
 * download url and release notes from data and posts them as a sticky UpdateEvent.
 */
package com.alnevia.ppcourier.command;

import com.alnevia.ppcourier.event.UpdateEvent;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewVersionCommand extends TcpPushCmd {
	public NewVersionCommand(TcpClient conn, JSONObject pushData) {
		super(conn, pushData);
	}

	@Override
	public void process() {
		if (!validate()) {
			TcpUtils.logDebug("CmdPushedNewVersionMsg::process - failed to validate. pushData=" + pushData.toString());
			return;
		}
		sendAck();
		try {
			// androidlatestversion must be present, because getString throws when it is absent and
			// the event is then skipped.
			@SuppressWarnings("unused")
			String newVersion = data.getString("androidlatestversion");
			String notes = data.getString("notes");
			String url = data.getString("url");
			// postSticky keeps the event on the bus, so a subscriber that registers later still
			// receives it.
			de.greenrobot.event.EventBus.getDefault().postSticky(new UpdateEvent(url, notes));
		} catch (JSONException e) {
			TcpUtils.logDebug("CmdPushedOrderApplyMsg::process - exception=" + e.getLocalizedMessage());
		}
	}
}
