package com.alnevia.ppcourier.command;

import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for messages the server pushes unprompted. It holds the connection so it can send an ack
 * back.
 */
public abstract class TcpPushCmd {
	
	protected TcpClient connection = null;
	/**
	 * The data sent from the PUSH server, holding "pushid" and "data".
	 */
	protected JSONObject pushData = null;
	/**
	 * The pushed id
	 */
	protected int pushId = -1;

	/**
	 * The "data" object of the pushed message.
	 */
	protected JSONObject data = null;

	public TcpPushCmd(TcpClient connection, JSONObject pushData) {
		super();
		this.connection = connection;
		this.pushData = pushData;
	}

	/**
	 * When user got this pushed message, this method will be called to process
	 * data, update database, notification, setup the UI, etc. Implementations
	 * validate the pushData with validate() first, don't do the process if it
	 * fails, and acknowledge the message with sendAck().
	 */
	public abstract void process();

	/**
	 * Validate the meta parameters before process this command.
	 *
	 * @return true if basic data (such as pushed id) is got.
	 */
	public boolean validate() {

		// Fills pushId and data as side effects, so sendAck() and the subclass processing must run
		// after this.
		boolean result = false;

		// -- Checks the required fields from push msg.
		try {
			pushId = pushData.getInt("pushid");
			// A pushid of -1 is only logged. Validation still passes if "data" is present.
			if (pushId == -1) {
				TcpUtils.logDebug("AbstractTcpPushCmd::validate - pushdId=-1");
			}

			data = pushData.getJSONObject("data");
			result = true; // The data is got
		} catch (JSONException e) {
			TcpUtils.logDebug("AbstractTcpPushCmd::validate - failed to decode "
					+ "required params (pushid, data). pushData=" + pushData);
		}

		return result;
	}

	/**
	 * Acks with the pushId read by validate(). If called before validate(), it acks with -1.
	 */
	public void sendAck() {
		// Sends the ack to this pushed message
		AckPushMsgCmd ackCmd = new AckPushMsgCmd(pushId);
		connection.sendCmd(ackCmd);
	}
}
