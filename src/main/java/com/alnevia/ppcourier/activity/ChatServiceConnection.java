/*
 * Binds ChatDetailActivity to the chat service: on connect the returned binder is stored as
 * activity.socketClient, and disconnection changes nothing.
 */
package com.alnevia.ppcourier.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ChatServiceConnection implements ServiceConnection {

    final ChatDetailActivity activity;
    ChatServiceConnection(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The service must return a SocketBinder from its bind call, or this cast throws
        // ClassCastException.
        activity.socketClient = (SocketBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
