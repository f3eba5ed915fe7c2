package com.alnevia.ppcourier.command;

import com.alnevia.ppcourier.model.CachedResponse;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;

import org.json.JSONObject;

/**
 * This class represents the commands sent to the server (post). A command is
 * serialized as one JSON line holding "cmd", "reqid" and an optional "param"
 * object, and written to the TCP socket. The server's response, if any, is
 * set by setResponse().
 */
abstract public class TcpPostCmd extends CachedResponse {

    /**
     * Response received from the server. Null until setResponse() is called.
     */
    protected JSONObject response = null;

    /**
     * Stores the server's reply. processResponse() reads this field, so it must be set before that
     * call.
     */
    public void setResponse(JSONObject response) {
        this.response = response;
    }

    /**
     * @return true if this command expects a response from the server, which
     * will be set by setResponse().
     */
    abstract public boolean needsResponse();

    /**
     * Serializes the command as a JSON line to send to the TCP server.
     */
    public String serialize() {
        // "tag" is sent as "cmd" and "type" as "reqid", so a subclass must set both. "param" is
        // left out when no payload was set.
        String result = "";
        try {
            JSONObject cmd = new JSONObject();
            cmd.put("cmd", tag);
            cmd.put("reqid", type);
            if (payload != null) {
                cmd.put("param", payload);
            }
            // The trailing CRLF ends the line. If building the JSON fails, a bare CRLF is
            // returned, so the caller always gets a terminated line.
            result = cmd.toString() + "\r\n";
        } catch (Exception e) {
            TcpUtils.logDebug(
                    "AbstractTcpPostCmd::serializeCmdToSend - exception="
                            + e.getLocalizedMessage());
            result = "\r\n";
        }
        return result;
    }

    /**
     * Process the data in the response field. This method, if implemented,
     * will be invoked when the response is received.
     */
    abstract public void processResponse(TcpClient connection);

    /**
     * @return true if the post data is ready to be sent. This is default to
     * true and can be overridden if other jobs must be done before sending
     * this cmd to the TCP socket.
     */
    public boolean isReady() {
        return true;
    }

    /** The reqid the server's ack answers with ("ackid"); it keys pendingCommands. */
    public int getAckId() {
        return getType();
    }

    /** The command name sent as "cmd". */
    public String getCmdType() {
        return getTag();
    }

    /** The local id of the message a send command carries. */
    public String getLocalId() {
        return getExtra();
    }

    public boolean isTimeout() {
        return isExpired();
    }
}
