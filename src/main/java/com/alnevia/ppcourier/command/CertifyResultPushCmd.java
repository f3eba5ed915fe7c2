/*
 * Handles a pushed certification result. After the base validate() fills pushId and data, it
 * acknowledges the push, posts the result code and text on the event bus, then asks the HTTP API
 * for the current certify status. The ack and the status request go out even when the result
 * fields fail to parse, because a JSON error here is only logged.
 */
package com.alnevia.ppcourier.command;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.CertifyResultEvent;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class CertifyResultPushCmd extends TcpPushCmd {

	public CertifyResultPushCmd(TcpClient connection, JSONObject pushData) {
		super(connection, pushData);
	}

	private void requestCertifyStatus() {
		HttpUtils client = new HttpUtils(
				System.getProperty("http.agent")
						);

		String url = UserSession.getHttpUrlPrefix() + "?r=appaccount/certify-status&token="
				+ UserSession.getToken();
		com.lidroid.xutils.util.LogUtils.d(url);
		// Sets the default cache expiry to zero so a cached answer to this GET is not reused.
		client.configDefaultHttpCacheExpiry(0L);
		client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,  url, new CertifyCallback(this));
	}

	@Override
	public void process() {
		if (!super.validate()) {
			TcpUtils.logDebug("CmdPushedCertifyResultMsg::process - failed to "
					+ "validate. pushData=" + pushData.toString());
			return;
		}
		super.sendAck();
		try {
			int resultCode = data.getInt("resultcode");
			String resultText = data.getString("resulttext");
			EventBus.getDefault().post(
					new CertifyResultEvent(resultCode, resultText));
		} catch (JSONException e) {
			TcpUtils.logDebug("CmdPushedCertifyResultMsg::process - exception="
					+ e.getLocalizedMessage());
		}
		requestCertifyStatus();
	}

}
