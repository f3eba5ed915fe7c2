package com.alnevia.ppcourier.command;

import org.json.JSONObject;

/**
 * Handler for the request-detail reply. It only reads request and poster from data and keeps
 * neither, and errors are ignored.
 */
class RequestDetailCallback extends com.b.a.c.a.d {

	final OrderConfirmCommand owner;

	RequestDetailCallback(OrderConfirmCommand cmd) {
		this.owner = cmd;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
	}

	@Override
	public void a(com.b.a.c.h responseInfo) {
		com.b.a.e.c.a(responseInfo.a.toString());
		try {
			JSONObject response = new JSONObject(responseInfo.a.toString());
			if (0 == response.getInt("status")) {
				JSONObject data = response.getJSONObject("data");
				data.getJSONObject("request");
				data.getJSONObject("poster");
			}
		} catch (Exception e) {
		}
	}
}
