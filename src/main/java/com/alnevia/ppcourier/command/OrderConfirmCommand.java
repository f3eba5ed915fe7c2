/*
 * Handles a pushed order confirmation: after validation and ack it posts a BEvent with code 1 for
 * the post and apply ids. It then sends a GET for the request details and hands the reply to
 * RequestDetailCallback.
 */
package com.alnevia.ppcourier.command;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.BEvent;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONObject;

public class OrderConfirmCommand extends TcpPushCmd {
	public OrderConfirmCommand(TcpClient conn, JSONObject pushData) {
		super(conn, pushData);
	}

	@Override
	public void process() {
		if (!validate()) {
			TcpUtils.logDebug("CmdPushedOrderConfirmMsg::process - failed to validate. pushData=" + pushData.toString());
			return;
		}
		sendAck();
		try {
			String postId = data.getString("postid");
			String applyId = data.getString("applyid");
			// The -1 fills the result slot, which this push does not carry.
			de.greenrobot.event.EventBus.getDefault().post(new BEvent(1, postId, applyId, -1));
			HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
			// For example, with post id 42 the query ends in
			// ?r=request/detail-for-applicant&token=<session token>&requestid=42.
			String reqUrl = UserSession.getHttpUrlPrefix() + "?r=request/detail-for-applicant" + "&token=" + UserSession.getToken() + "&requestid=" + postId;
			// An expiry of 0 stops xUtils from serving a cached GET reply, so each confirmation
			// fetches fresh details.
			client.configDefaultHttpCacheExpiry(0L);
			client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, reqUrl, new RequestDetailCallback(this));
		} catch (Exception e) {
		}
	}
}
