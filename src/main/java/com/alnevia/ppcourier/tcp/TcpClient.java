package com.alnevia.ppcourier.tcp;

import android.content.ContentValues;

import com.alnevia.ppcourier.activity.SocketService;
import com.alnevia.ppcourier.command.TcpPostCmd;
import com.alnevia.ppcourier.command.TcpPushCmd;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.SocketEvent;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.type.MessageEventType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import de.greenrobot.event.EventBus;

/**
 * tcp client that connects to the server and drives the sender & receiver
 */
public class TcpClient implements Runnable {
    /**
     * status is written by the client thread and also by the daemon and other callers through
     * onStop, onGoBackend, onGoFrontend and onTokenChange. The work loop in run() reacts to it
     * once per pass.
     */
    public static final int TCP_CLIENT_STATUS_UNINIT = 0;
    public static final int TCP_CLIENT_STATUS_CONNECTING = 1;
    public static final int TCP_CLIENT_STATUS_CONNECTED = 2;
    public static final int TCP_CLIENT_STATUS_LOGGING_IN = 3;
    public static final int TCP_CLIENT_STATUS_LOGGED_IN = 4;
    public static final int TCP_CLIENT_STATUS_LOGGED_OUT = 5;
    public static final int TCP_CLIENT_STATUS_DISCONNECTED = 6;
    public static final int TCP_CLIENT_STATUS_NEED_TO_STOP = 7;
    public static final int TCP_CLIENT_STATUS_FAILED = 8;
    public static final int TCP_CLIENT_STATUS_NEED_TO_RELOGIN = 9;
    public static final int TCP_CLIENT_STATUS_GO_BACKEND = 10;
    public static final int TCP_CLIENT_STATUS_ON_BACKEND = 11;
    public static final int TCP_CLIENT_STATUS_GO_FRONTEND = 12;
    public static final int TCP_CLIENT_STATUS_ON_FRONTEND = 13;
    public static final HashMap statusNames = new HashMap();

    {
        statusNames.put(TCP_CLIENT_STATUS_UNINIT, "TCP_CLIENT_STATUS_UNINIT");
        statusNames.put(TCP_CLIENT_STATUS_CONNECTING, "TCP_CLIENT_STATUS_CONNECTING");
        statusNames.put(TCP_CLIENT_STATUS_CONNECTED, "TCP_CLIENT_STATUS_CONNECTED");
        statusNames.put(TCP_CLIENT_STATUS_LOGGING_IN, "TCP_CLIENT_STATUS_LOGGING_IN");
        statusNames.put(TCP_CLIENT_STATUS_LOGGED_IN, "TCP_CLIENT_STATUS_LOGGED_IN");
        statusNames.put(TCP_CLIENT_STATUS_LOGGED_OUT, "TCP_CLIENT_STATUS_LOGGED_OUT");
        statusNames.put(TCP_CLIENT_STATUS_DISCONNECTED, "TCP_CLIENT_STATUS_DISCONNECTED");
        statusNames.put(TCP_CLIENT_STATUS_NEED_TO_STOP, "TCP_CLIENT_STATUS_NEED_TO_STOP");
        statusNames.put(TCP_CLIENT_STATUS_NEED_TO_RELOGIN, "TCP_CLIENT_STATUS_NEED_TO_RELOGIN");
        statusNames.put(TCP_CLIENT_STATUS_GO_BACKEND, "TCP_CLIENT_STATUS_GO_BACKEND");
        statusNames.put(TCP_CLIENT_STATUS_ON_BACKEND, "TCP_CLIENT_STATUS_ON_BACKEND");
        statusNames.put(TCP_CLIENT_STATUS_GO_FRONTEND, "TCP_CLIENT_STATUS_GO_FRONTEND");
        statusNames.put(TCP_CLIENT_STATUS_ON_FRONTEND, "TCP_CLIENT_STATUS_ON_FRONTEND");
    }

    Socket socket = null;

    private SocketService service = null;

    Thread thread = null;
    TcpSender sender = null;
    TcpReceiver receiver = null;
    long loginStartTime = 0; //timestamp(in seconds) when begin to login
    volatile int status = TCP_CLIENT_STATUS_UNINIT;
    /**
     * pendingCommands holds sent commands waiting for a reply. Only entries whose type starts with
     * "send" are timed out or marked failed.
     */
    ConcurrentHashMap pendingCommands = new ConcurrentHashMap();
    /**
     * commandQueue holds TcpPostCmd and TcpPushCmd objects that the client thread processes, one
     * per pass of run().
     */
    ConcurrentLinkedQueue commandQueue = new ConcurrentLinkedQueue();
    /**
     * One handler per status. A later setStatusListener for the same status replaces the earlier
     * one.
     */
    ConcurrentHashMap statusListeners = new ConcurrentHashMap();
    private InputStream inputStream;
    private OutputStream outputStream;

    private void reconnect(String cause) {
        TcpUtils.logStatus("TcpClient::reconnect - will reconnect, cause=" + cause);

        //close the old socket
        try {
            // The socket is closed first so that sender and receiver blocked on its streams can
            // get out and suspend.
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {//do nothing
        }

        //notify sender & receiver to suspend
        sender.waitForSuspend(3000);
        // Each wait is capped at 3000 ms, so a stuck sender or receiver delays the reconnect by at
        // most about 6 s.
        receiver.waitForSuspend(3000);

        //connect to server, if failed, will retry until success
        setStatus(TCP_CLIENT_STATUS_CONNECTING);
        // With retry on, connect only returns false when a stop was requested; run() then stops.
        // This blocks the client thread until then.
        if (!connect(true)) return;
        setStatus(TCP_CLIENT_STATUS_CONNECTED);

        //resume sender & receiver
        sender.onReconnected(outputStream);
        receiver.onReconnected(inputStream);

        //login
        loginStartTime = TcpUtils.currentTimeSeconds();
        // loginStartTime was just reset, so the 15 s login check in run() measures this attempt
        // only.
        setStatus(TCP_CLIENT_STATUS_LOGGING_IN);
        enableSender();
    }

    /**
     * connect to server
     * will block if connection failed and allow to retry
     *
     * @param allowRetry use true to allow 'keeping on retry until success'. use false to make it return false immediately
     * @return true if connect succeeded. false if failed
     */
    private boolean connect(boolean allowRetry) {
        boolean blSuccess = tcpConnect();

        if (!blSuccess && allowRetry) {
            int retry = 0;

            // One attempt per second with no upper limit until a stop is requested. While status is
            // GO_BACKEND no attempt is made and the loop only sleeps until another thread changes status.
            while (!blSuccess && status != TCP_CLIENT_STATUS_NEED_TO_STOP) {
                TcpUtils.sleep(1000);

                //while tcpstatus is TCP_CLIENT_STATUS_GO_BACKEND, do not retry but keep on waiting
                if (status != TCP_CLIENT_STATUS_GO_BACKEND) {
                    retry++;
                    TcpUtils.logInfo("TcpClient::connect - failed to connect for " + retry + " times. Will retry.");
                    blSuccess = tcpConnect();
                } else {
                    TcpUtils.logInfo("TcpClient::connect - tcpstatus=TCP_CLIENT_STATUS_GO_BACKEND, connection retry is suspended. Will wait until get to frontend.");
                    blSuccess = false;
                }
            }
        }

        return blSuccess;
    }

    /**
     * connect to server (tcp) and return connect result
     *
     * @return true if connect succeeded. false if failed
     */
    private boolean tcpConnect() {
        // Every attempt replaces the socket field with a new Socket, even one that fails. The
        // streams change only when connect succeeds.
        boolean blSuccess = false;

        //get tcp server info
        String host = UserSession.getTcpServerIp();
        int port = UserSession.getTcpServerPort();
        TcpUtils.logStatus("TcpClient::tcpConnect - Connecting: ip=" + host + ", port=" + port);

        //start to connect
        socket = new Socket();

        InetSocketAddress socAddress = new InetSocketAddress(host, port);

        try {
            socket.setKeepAlive(true);
            //5s connect timeout
            socket.connect(socAddress, 5000);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();

        } catch (IOException e) {
            TcpUtils.logDebug("TcpClient::tcpConnect - failed to connect. exception=" + e.getLocalizedMessage());
            return blSuccess;
        }

        if (!socket.isConnected()) {
            TcpUtils.logDebug("TcpClient::tcpConnect - failed to connect.");
        } else {
            TcpUtils.logStatus("TcpClient::tcpConnect - connected.");
            blSuccess = true;
        }

        return blSuccess;
    }

    /**
     * TcpSender reads connectPending. run() sets it again whenever logging in takes longer than 15
     * s.
     */
    private void enableSender() {
        sender.connectPending = true;
    }

    /**
     * Used on stop. It processes the queued commands and marks the MsgModel rows of pending send
     * commands as failed (sendingFlag 0, failedFlag 1). Both loops stop early if status turns
     * DISCONNECTED.
     */
    private void failPendingCommands() {
        //deal with commandQueue - need to call processResponse()
        while (commandQueue.size() > 0) {
            if (status == TCP_CLIENT_STATUS_DISCONNECTED) {
                break;
            }

            Object cmd = commandQueue.poll();
            if (cmd != null) {
                if (cmd instanceof TcpPostCmd) {
                    ((TcpPostCmd) cmd).processResponse(this);
                } else if (cmd instanceof TcpPushCmd) {
                    ((TcpPushCmd) cmd).process();
                }
            }
        }
        // Anything left when the loop broke early on DISCONNECTED is dropped here without being
        // processed.
        commandQueue.clear();

        //deal with pendingCommands
        for (Iterator it = pendingCommands.entrySet().iterator(); it.hasNext(); ) {
            if (status == TCP_CLIENT_STATUS_DISCONNECTED) {
                break;
            }

            HashMap.Entry me = (HashMap.Entry) it.next();
            TcpPostCmd cmd = (TcpPostCmd) me.getValue();

            if (cmd == null) continue;

            // Commands of other types have no MsgModel row to mark as failed.
            if (!cmd.getCmdType().startsWith("send")) {//only for send commands
                continue;
            }

            String localId = cmd.getLocalId();

            //mark the message as failed
            ContentValues cv = new ContentValues();
            cv.put("sendingFlag", 0);
            cv.put("failedFlag", 1);
            DataSupport.updateAll(MsgModel.class, cv, "localId = ?", localId);
        }

        pendingCommands.clear();

        // Set directly rather than through setStatus, so no listener runs and no log line is
        // written.
        status = TCP_CLIENT_STATUS_FAILED;
    }

    /**
     * Set directly, so no listener runs. The client thread sees NEED_TO_STOP at step 4 of a later
     * pass, after the earlier steps of that pass.
     */
    public void onStop() {
        TcpUtils.logInfo("TcpClient::onStop - tcpstatus=" + statusNames.get(status) + ". app is about to stop. will notify sender & receiver.");

        if (sender != null) sender.onStop();
        if (receiver != null) receiver.onStop();

        synchronized (this) {
            status = TCP_CLIENT_STATUS_NEED_TO_STOP;
        }
    }

    /**
     * The listener runs right away on the calling thread, which may be the client thread, the
     * daemon thread or the caller of onTokenChange.
     */
    public void setStatus(int status) {
        synchronized (this) {
            if (this.status == TCP_CLIENT_STATUS_NEED_TO_STOP) return;
            this.status = status;
        }

        TcpUtils.logInfo("TcpClient::onTcpEvent - tcpstatus=" + statusNames.get(status));
        //call statuslistener if exist
        TcpEventHandler handler = (TcpEventHandler) statusListeners.get(this.status);
        if (handler != null) handler.handle();
    }

    public void setStatusListener(int status, TcpEventHandler handler) {
        statusListeners.put(status, handler);
    }

    /**
     * send a command to server. this method may be called from other threads.
     *
     * @param cmd the cmd to send
     */
    public void sendCmd(TcpPostCmd cmd) {
        // Before init() has run, the command is only logged and never sent.
        if (sender != null) sender.enqueue(cmd);
        else
            TcpUtils.logDebug("*** TcpClient::sendCmd - sender is not yet inited.");
    }

    /**
     * init the tcpclient
     *
     * @return true
     */
    public boolean init(SocketService service) {
        // Every call builds a new sender, receiver and client thread and registers the CONNECTING
        // and LOGGED_IN listeners again.
        status = TCP_CLIENT_STATUS_UNINIT;
        this.service = service;
        sender = new TcpSender(this);
        receiver = new TcpReceiver(this);
        setStatusListener(TCP_CLIENT_STATUS_CONNECTING, new ConnectingHandler(this));
        setStatusListener(TCP_CLIENT_STATUS_LOGGED_IN, new LoggedInHandler(this, this.service));
        //create work thread and start it
        thread = new Thread(this, "TcpClient main thread");
        thread.start();
        TcpUtils.logInfo("TcpClient::init - tcpclient is inited.");
        return true;
    }

    /**
     * to be called after token is changed,
     * and will notify sender & receiver to suspend if they are running,
     * make them wait for new connection.
     */
    public void onTokenChange() {
        TcpUtils.logInfo("TcpClient::onTokenChange - tcpstatus=" + statusNames.get(status) + ". Token was changed, will notify sender & receiver to suspend.");
        if (sender != null) sender.onDisconnected();
        if (receiver != null) receiver.onDisconnected();
        setStatus(TCP_CLIENT_STATUS_NEED_TO_RELOGIN);
    }

    /**
     * will be called by SocketServiceDaemon after a 'backend' is detected.
     * and will notify sender & receiver to suspend if they are running,
     * and close tcp connection.
     */
    public void onGoBackend() {
        TcpUtils.logInfo("TcpClient::onGoBackend - tcpstatus=" + statusNames.get(status) + ". app is going to backend. Will stop tcp connection.");
        if (sender != null) sender.onGoBackend();
        if (receiver != null) receiver.onGoBackend();
        setStatus(TCP_CLIENT_STATUS_GO_BACKEND);
    }

    /**
     * will be called by SocketServiceDaemon after a 'from backend to frontend' is detected.
     */
    public void onGoFrontend() {
        TcpUtils.logInfo("TcpClient::onGoFrontend - app is going to frontend. Will start tcp connection.");
        setStatus(TCP_CLIENT_STATUS_GO_FRONTEND);
    }

    /**
     * return the socketservice
     *
     * @return the SocketServiceInstance
     */
    public SocketService getService() {
        return this.service;
    }

    /**
     * Probes the live socket by sending one urgent byte. Unless the peer enables SO_OOBINLINE,
     * that byte is discarded there. When the connection is lost, DISCONNECTED is set and run()
     * reconnects on its next pass.
     */
    public boolean isTcpDisconnected() {
        boolean blRet = false;

        try {
            if (socket == null || socket.isClosed()) {
                blRet = true;
            } else {
                socket.sendUrgentData(0xFF);
            }
        } catch (IOException e) {
            TcpUtils.logInfo("TcpClient::isTcpDisconnected - detected lost tcp connection");
            blRet = true;
        }

        //when the tcp connection is found lost, call sender & receiver's onDisconnected() to let them stop,
        //and set the status to TCP_CLIENT_STATUS_DISCONNECTED so that
        //tcpclient's working thread notices this change and reconnects.
        if (blRet) {
            sender.onDisconnected();
            receiver.onDisconnected();
            setStatus(TCP_CLIENT_STATUS_DISCONNECTED);
        }

        return blRet;
    }

    public boolean isLoggedIn() {
        return status == TCP_CLIENT_STATUS_LOGGED_IN;
    }

    /**
     * First connect, then the work loop. While the queue is not empty, each pass handles one
     * queued command and starts over, so replies are handled before the timeout and status checks.
     * While DISCONNECTED or NEED_TO_RELOGIN, the queue waits.
     */
    @Override
    public void run() {
        setStatus(TCP_CLIENT_STATUS_CONNECTING);
        if (!connect(true)) {
            failPendingCommands();
            return;
        }

        setStatus(TCP_CLIENT_STATUS_CONNECTED);

        //start sender & receiver
        sender.start(outputStream);
        receiver.start(inputStream);

        //login
        loginStartTime = TcpUtils.currentTimeSeconds();
        setStatus(TCP_CLIENT_STATUS_LOGGING_IN);
        enableSender();

        //work loop
        while (true) {
            //0. process queued commands first, one per loop
            if (commandQueue.size() > 0 && status != TCP_CLIENT_STATUS_DISCONNECTED &&
                    status != TCP_CLIENT_STATUS_NEED_TO_RELOGIN) {
                Object cmd = commandQueue.poll();
                if (cmd != null) {//having command
                    if (cmd instanceof TcpPostCmd) {
                        ((TcpPostCmd) cmd).processResponse(this);
                    } else if (cmd instanceof TcpPushCmd) {
                        ((TcpPushCmd) cmd).process();
                    }
                }
                continue;
            }

            //step 1: 处理消息回应队列
            for (Iterator it = pendingCommands.entrySet().iterator(); it.hasNext(); ) {
                if (status == TCP_CLIENT_STATUS_DISCONNECTED ||
                        status == TCP_CLIENT_STATUS_NEED_TO_RELOGIN) {
                    break;
                }

                // Removing from a ConcurrentHashMap during this iteration does not throw
                // ConcurrentModificationException.
                HashMap.Entry me = (HashMap.Entry) it.next();
                TcpPostCmd cmd = (TcpPostCmd) me.getValue();

                if (cmd == null) continue;

                if (!cmd.getCmdType().startsWith("send")) {//only for send commands
                    continue;
                }

                // A timed-out send posts SEND_MSG_FAIL to the EventBus and marks its MsgModel row
                // failed before removing the command.
                if (cmd.isTimeout()) {//mark as failed and drop it
                    EventBus.getDefault().post(new SocketEvent(MessageEventType.SEND_MSG_FAIL, cmd.getLocalId(), null));

                    ContentValues cv = new ContentValues();
                    cv.put("sendingFlag", 0);
                    cv.put("failedFlag", 1);
                    DataSupport.updateAll(MsgModel.class, cv, "localId = ?", cmd.getLocalId());

                    TcpUtils.logDebug("TcpClient::run - cmd '%s' timeout. Will be removed.", cmd.serialize());

                    pendingCommands.remove(me.getKey());
                }
            }

            //step 2
            //check for timeout while login
            if (status == TCP_CLIENT_STATUS_LOGGING_IN) {
                long currentSeconds = TcpUtils.currentTimeSeconds();
                // Example: a login started at 100 is retried once the time reaches 116.
                // loginStartTime is not reset here, so after 15 s each pass re-enables the sender
                // and skips the later steps, with no sleep, until status leaves LOGGING_IN.
                if (currentSeconds - loginStartTime > 15) {
                    //let the sender try again
                    enableSender();
                    continue;
                }
            }

            //step 3 handle connection disconnected
            if (status == TCP_CLIENT_STATUS_DISCONNECTED) {
                // Blocks until connected again, then ends in LOGGING_IN.
                reconnect("due to disconnected");
            }

            //step 3.1: handle status TCP_CLIENT_STATUS_NEED_TO_RELOGIN
            if (status == TCP_CLIENT_STATUS_NEED_TO_RELOGIN) {
                TcpUtils.logInfo("TcpClient::run - status is TCP_CLIENT_STATUS_NEED_TO_RELOGIN, will close socket to allow sender & receiver to suspend, and will do reconnect.");

                //to let the sender & receiver to suspend, close tcp socket
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e) {
                    //do nothing
                }

                reconnect("due to relogin");
            }

            //step 3.2: handle tcpstatus TCP_CLIENT_STATUS_GO_BACKEND
            if (status == TCP_CLIENT_STATUS_GO_BACKEND) {
                TcpUtils.logInfo("TcpClient::run - status is TCP_CLIENT_STATUS_GO_BACKEND, Will close tcp connection.");
                //to let the sender & receiver to suspend, close tcp socket
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e) {
                    //do nothing
                }

                // Set directly, so no listener runs. The status stays ON_BACKEND with no socket
                // until onGoFrontend sets GO_FRONTEND.
                synchronized (this) { if (status != TCP_CLIENT_STATUS_NEED_TO_STOP) status = TCP_CLIENT_STATUS_ON_BACKEND; }
                TcpUtils.logInfo("TcpClient::run - status is TCP_CLIENT_STATUS_ON_BACKEND. (NO tcp connection at this status)");
            }

            //step 3.3: handle tcpstatus TCP_CLIENT_STATUS_GO_FRONTEND
            if (status == TCP_CLIENT_STATUS_GO_FRONTEND) {
                TcpUtils.logInfo("TcpClient::run - status is TCP_CLIENT_STATUS_GO_FRONTEND, Will start tcp connection.");
                reconnect("due to go from backend to frontend");
            }

            //step 4: handle tcpstatus TCP_CLIENT_STATUS_NEED_TO_STOP
            if (status == TCP_CLIENT_STATUS_NEED_TO_STOP) {
                // The socket is closed before the failing so that sender and receiver can stop.
                // failPendingCommands then marks unsent messages failed before the thread exits.
                TcpUtils.logInfo("TcpClient::run - status is TCP_CLIENT_STATUS_NEED_TO_STOP, Will close socket to allow sender and receiver to stop.");

                //to let the sender and receiver stop, close tcp socket
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e) {
                    //do nothing
                }
                //完成主线程的善后工作
                failPendingCommands();
                TcpUtils.logInfo("TcpClient::run - tcpclient is stopped (quit thread).");
                break;
            }

            // The loop waits 100 ms between passes, except after a continue.
            TcpUtils.sleep(100);
        }
    }
}
