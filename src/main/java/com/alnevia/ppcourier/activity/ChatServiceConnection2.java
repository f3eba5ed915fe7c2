/*
 * Hands the bound chat service's binder to ChatListFragment as soon as the binding connects.
 */
package com.alnevia.ppcourier.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class ChatServiceConnection2 implements ServiceConnection {
    final ChatListFragment chatFragment;

    ChatServiceConnection2(ChatListFragment chatListFragment) {
        chatFragment = chatListFragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The bound service must return a SocketBinder; any other binder type makes this cast
        // throw ClassCastException.
        chatFragment.chatService = (SocketBinder) service;
        Log.d("TEST_ON_BIND", "conn");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
