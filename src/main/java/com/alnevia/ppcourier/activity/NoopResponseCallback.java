package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.util.DebugLog;

/**
 * Only logs the failure or the response body. It has no other effect.
 */
class NoopResponseCallback extends com.b.a.c.a.d {
	final MainActivity a;
	NoopResponseCallback(MainActivity a) {
		this.a = a;
	}

	public void a(com.b.a.b.b loopj, String err) {
		DebugLog.logHttp(err);
	}

	public void a(com.b.a.c.h loopj) {
		DebugLog.logHttp(loopj.a.toString());
	}

}
