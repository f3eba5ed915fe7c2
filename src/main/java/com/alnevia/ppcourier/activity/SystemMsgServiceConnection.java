/*
 * Stores the SocketBinder from the bound SocketService on SystemMsgActivity. The cast works only
 * when the service returns that binder class in the same process, and disconnection leaves the
 * stored binder unchanged.
 */
package com.alnevia.ppcourier.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SystemMsgServiceConnection implements ServiceConnection {

	final SystemMsgActivity activity;

	SystemMsgServiceConnection(SystemMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.socketBinder = (SocketBinder) service;
	}

}
