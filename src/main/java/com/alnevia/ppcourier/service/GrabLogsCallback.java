package com.alnevia.ppcourier.service;

import com.b.a.c.h;

/**
 * Stops the log service once the upload answers, whether it failed or succeeded.
 */
class GrabLogsCallback extends com.b.a.c.a.d {

	final GrabLogsService service;

	GrabLogsCallback(GrabLogsService service) {
		super();
		this.service = service;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		service.stopSelf();
	}

	@Override
	public void a(h response) {
		service.stopSelf();
	}
}
