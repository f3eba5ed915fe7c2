/*
 * Response callback for requests whose outcome MainActivity does not act on. Success bodies and
 * failure messages are only written to the HTTP debug log.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.util.DebugLog;

class NoopResponseCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final MainActivity a;
	NoopResponseCallback(MainActivity a) {
		this.a = a;
	}

	public void onFailure(com.lidroid.xutils.exception.HttpException loopj, String err) {
		DebugLog.logHttp(err);
	}

	public void onSuccess(com.lidroid.xutils.http.ResponseInfo loopj) {
		DebugLog.logHttp(loopj.result.toString());
	}

}
