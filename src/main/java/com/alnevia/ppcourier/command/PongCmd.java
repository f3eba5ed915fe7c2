package com.alnevia.ppcourier.command;

import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONObject;

/**
 * The pong message sent back to the server in reply to a ping. The format of
 * PONG:<br>
 * <br>
 * pong: {"cmd":"pong", "pongid":123}
 */
public class PongCmd extends TcpPostCmd {

	private int pongId = -1;

	/**
	 * @param pongId the id to send back in "pongid"
	 */
	public PongCmd(int pongId) {
		this.pongId = pongId;
	}

	/**
	 * Writes only "cmd" and "pongid", echoing the constructor's id, e.g.
	 * {"cmd":"pong","pongid":123} with CRLF. There is no "reqid" and no reply is expected.
	 */
	@Override
	public String serialize() {
		String result = "";
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("cmd", "pong");
			jsonObj.put("pongid", this.pongId);

			result = jsonObj.toString() + "\r\n";
		} catch (Exception e) {
			TcpUtils.logDebug("CmdPong::getCmdString - "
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
