/*
 * Reacts to the client entering the connecting status. It clears MyApplication.active and then
 * sends a broadcast with the given action and a flag extra of 7 through the client's service.
 */
package com.alnevia.ppcourier.tcp;

import android.content.Intent;

import com.alnevia.ppcourier.MyApplication;

/**
 * event handler for status change.
 */
class ConnectingHandler extends TcpEventHandler {
    final private TcpClient tcpClient;

    ConnectingHandler(TcpClient tcpClient) {
        this.tcpClient = tcpClient;
    }

    @Override
    void handle() {
        MyApplication.active = false;
        Intent intent = new Intent();
        intent.setAction("com.alnevia.ppcourier.BR_ON_MSG");
        intent.putExtra("flag", 7);
        tcpClient.getService().sendBroadcast(intent);
    }
}
