/*
 * Runnable that passes one prepared TcpPostCmd to SystemMsgActivity.sendToSocket when it runs, so
 * the send can be posted and deferred.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.command.TcpPostCmd;

class SystemMsgShowRunnable implements Runnable {

	final SystemMsgActivity activity;
	final TcpPostCmd message;

	SystemMsgShowRunnable(SystemMsgActivity activity, TcpPostCmd message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.sendToSocket(message);
	}

}
