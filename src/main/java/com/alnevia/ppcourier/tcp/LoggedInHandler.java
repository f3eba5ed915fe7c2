/*
 * Runs when the client reaches the logged-in status. It reads the account preference stored under
 * the current user id, and only if that value's string form is empty does it queue a contact
 * refresh command through the client's sender.
 */
package com.alnevia.ppcourier.tcp;

import com.alnevia.ppcourier.activity.SocketService;
import com.alnevia.ppcourier.command.RefreshContactCmd;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.AccountPreferences;

/**
 * event handler for status change.
 */
class LoggedInHandler extends TcpEventHandler {
    private final TcpClient tcpClient;
    private final SocketService service;

    LoggedInHandler(TcpClient tcpClient, SocketService service) {
        this.tcpClient = tcpClient;
        this.service = service;
    }

    @Override
    void handle() {
        if (AccountPreferences.get(service.getBaseContext(), UserSession.getUserId() , "").toString().equals("")) {
            RefreshContactCmd refreshContactCmd = new RefreshContactCmd();
            tcpClient.sendCmd(refreshContactCmd);
        }
    }
}
