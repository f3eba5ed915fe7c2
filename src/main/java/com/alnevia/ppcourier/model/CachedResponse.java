/*
 * Serializable record of a cached JSON payload with its type, tag, extra text and a millisecond
 * timestamp, which isExpired compares against the current time.
 */
package com.alnevia.ppcourier.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CachedResponse implements Serializable {
	protected int type;
	protected long timestamp;
	protected String tag;
	protected JSONObject payload;
	private String extra;

	public String getTag() {
		return tag;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setPayload(JSONObject payload) {
		this.payload = payload;
	}

	public int getType() {
		return type;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public long getTimestamp() {
		return timestamp;
	}


	public String getExtra() {
		return extra;
	}



	public boolean isExpired() {
		long current = System.currentTimeMillis();

		// A timestamp of 0 or less never expires; otherwise the limit is 60 * 1000 = 60000 ms, so
		// an entry stamped 61 s ago is expired and one stamped 59 s ago is not.
		return getTimestamp() > 0 ? current - getTimestamp() > 60 * 1000 : false;
	}
}
