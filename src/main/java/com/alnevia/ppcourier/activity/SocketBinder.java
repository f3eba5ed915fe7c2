/*
 * Binder handed to clients of SocketService so they can send TcpPostCmd objects through the
 * service's socket client.
 */
package com.alnevia.ppcourier.activity;

import android.os.Binder;

import com.alnevia.ppcourier.command.TcpPostCmd;

/** Socket服务的binder类 **/
class SocketBinder extends Binder {

	final SocketService service;
	SocketBinder(SocketService service) {
		this.service = service;
	}

	/** 发送Socket消息 **/
	public void sendMessage(TcpPostCmd post) {
		service.socketClient.sendCmd(post);
	}

}
