/*
 * Wraps one TcpPostCmd so that ChatDetailActivity.sendRequest runs on whichever thread or handler
 * later executes this Runnable.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.command.TcpPostCmd;

class ProcessMessageRunnable implements Runnable {

    final ChatDetailActivity activity;
    final TcpPostCmd request;

    ProcessMessageRunnable(ChatDetailActivity activity, TcpPostCmd request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        activity.sendRequest(request);
    }
}
