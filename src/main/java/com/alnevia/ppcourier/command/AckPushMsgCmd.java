package com.alnevia.ppcourier.command;

import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONObject;

/**
 * Acknowledges a pushed message. The format of this command:<br>
 * <br>
 * 1. Server pushes a msg, containing e.g. "pushid":12301; process this msg <br>
 * 2. Send ack command to server, e.g. "cmd":"ack", "ackid":12301
 */
public class AckPushMsgCmd extends TcpPostCmd {

	private int ackId = -1;

	/**
	 * @param ackId the pushid of the message being acknowledged
	 */
	public AckPushMsgCmd(int ackId) {
		// No tag, type or payload is set. The overridden serialize() writes only "cmd" and
		// "ackid".
		this.ackId = ackId;
	}

	/**
	 * The line holds just "cmd":"ack" and the ackid, plus CRLF, with no "reqid". needsResponse()
	 * is false, so no reply is awaited.
	 */
	@Override
	public String serialize() {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("cmd", "ack");
			jsonObj.put("ackid", ackId);

			result = jsonObj.toString() + "\r\n";
		} catch (Exception e) {
			TcpUtils.logDebug("CmdAckToPushMsg::getCmdString - "
					+ "failed to encoder jsonobject. exception="
					+ e.getLocalizedMessage());
			result = "\r\n";
		}
		return result;
	}

	@Override
	public boolean needsResponse() {
		return false;
	}

	@Override
	public void processResponse(TcpClient connection) {
		// Nothing to do
	}
}
