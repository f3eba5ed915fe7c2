/*
 * Handles a pushed update to an order broadcast: after validation and ack it takes the raw
 * payload's data entry as a string and maps it to an OrderBroadcastMsgModel with LoganSquare. It
 * then posts the model in an OrderBroadcastMsgEvent with code 0.
 */
package com.alnevia.ppcourier.command;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.event.OrderBroadcastMsgEvent;
import com.alnevia.ppcourier.model.json_model.OrderBroadcastMsgModel;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBroadcastUpdateCommand extends TcpPushCmd {
	public OrderBroadcastUpdateCommand(TcpClient conn, JSONObject pushData) {
		super(conn, pushData);
	}

	@Override
	public void process() {
		if (!validate()) {
			TcpUtils.logDebug("CmdPushedOrderBcastUpdateMsg::process - failed to validate. pushData=" + pushData.toString());
			return;
		}
		sendAck();
		try {
			// This reads from pushData as a string rather than from the inherited data field,
			// because LoganSquare.parse takes JSON text.
			String dataInfo = pushData.getString("data");
			// A missing data key raises JSONException and text that LoganSquare cannot map raises
			// IOException; in either case nothing is posted.
			OrderBroadcastMsgModel orderBroadcastMsgModel = LoganSquare.parse(dataInfo, OrderBroadcastMsgModel.class);
			de.greenrobot.event.EventBus.getDefault().post(new OrderBroadcastMsgEvent(0, orderBroadcastMsgModel));
		} catch (JSONException | IOException e) {
			TcpUtils.logDebug("CmdPushedOrderBcastUpdateMsg::process - exception=" + e.getLocalizedMessage());
		}
	}
}
