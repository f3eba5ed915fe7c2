/*
 * Stops GrabLogsService once the log upload request finishes, whether it succeeded or failed, so
 * the service stays alive only while the upload is pending.
 */
package com.alnevia.ppcourier.service;

import com.lidroid.xutils.http.ResponseInfo;

class GrabLogsCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

	final GrabLogsService service;

	GrabLogsCallback(GrabLogsService service) {
		super();
		this.service = service;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		service.stopSelf();
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		service.stopSelf();
	}
}
