/*
 * Fetches system messages; the command carries no param. The "data" of a status-0 reply is parsed
 * into SystemMsgModel objects, which are stamped with the current user id, saved in one batch and
 * announced with a NewSystemMsgEvent. Unlike the message-sending commands, no timestamp is set
 * here.
 */
package com.alnevia.ppcourier.command;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.NewSystemMsgEvent;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.json_model.SystemMsgModel;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class GetSystemMsgCmd extends TcpPostCmd {

	public GetSystemMsgCmd() {
		setTag("get_system_msg");
		setType(MyApplication.nextId());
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
				List<SystemMsgModel> list = LoganSquare.parseList(response.getString("data"), SystemMsgModel.class);
				// An empty list saves nothing and posts no event, so listeners only hear about
				// messages that were actually stored.
				if (list.size() > 0) {
					// myId ties each message to the current user, as SystemMsgActivity's query
					// reads them.
					for (SystemMsgModel model : list) {
						model.setMyId(UserSession.getUserId());
					}
					DataSupport.saveAll(list);
					EventBus.getDefault().post(new NewSystemMsgEvent());
				}
			}
		} catch (JSONException | IOException e) {
			// A bad JSON reply and a LoganSquare parse failure both end here, before anything is
			// saved.
			TcpUtils.logDebug("GetSystemMsgCmd::processResponse - "
					+ "failed to read system messages: %s", e);
		}
	}
}
