/*
 * Background service that owns the TCP connection. onCreate subscribes to sticky EventBus events,
 * registers the send-photo broadcast receiver, creates one TcpClient and starts a
 * SocketServiceDaemon around it. onDestroy unregisters both and stops the daemon. Bound clients
 * get a SocketBinder that wraps this service. A logout event becomes a LogoutCmd on the client,
 * and a token-change event is forwarded to the client.
 */
package com.alnevia.ppcourier.activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.event.LogoutEvent;
import com.alnevia.ppcourier.event.TokenChangeEvent;
import com.alnevia.ppcourier.command.LogoutCmd;
import com.alnevia.ppcourier.tcp.SocketServiceDaemon;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;
import com.alnevia.ppcourier.util.DebugLog;

public class SocketService extends Service {
    /**
     * Public action strings. Broadcasts with ACTION_ON_SEND_PHOTO reach SendPhotoReceiver through
     * the filter built below.
     */
    public static String ACTION_ON_MSG = "com.alnevia.ppcourier.BR_ON_MSG";
    public static String ACTION_ON_SEND_PHOTO = "com.alnevia.ppcourier.BR_ON_SEND_PHOTO";

    /**
     * New random id for each service instance; it appears only in the onCreate log line, so
     * restarts can be told apart in logs.
     */
    private String socketServiceId = TcpUtils.randomId();

    TcpClient socketClient = null;
    private SocketServiceDaemon daemon = null;
    private Thread workerThread = null;

    private BroadcastReceiver sendPhotoReceiver = new SendPhotoReceiver(this);

    private void registerSendPhotoReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ON_SEND_PHOTO);

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(sendPhotoReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.logSocket("onBind");
        // binder is set by a field initializer, so it is non-null before any lifecycle callback
        // runs.
        return binder;
    }

    @Override
    public void onCreate() {
        TcpUtils.logStatus("SocketService::onCreate - socketserviceid=" + socketServiceId + ". Will register eventbus and start socketservice daemon (and tcpclient).");
        super.onCreate();

        // registerSticky also delivers the latest sticky event of each subscribed type at once, so
        // an event posted before the service started still reaches onEvent.
        de.greenrobot.event.EventBus.getDefault().registerSticky(this);

        registerSendPhotoReceiver();

        socketClient = new TcpClient();

        daemon = new SocketServiceDaemon(socketClient, this);
        daemon.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TcpUtils.logStatus("SocketService::onDestroy - will clean eventbus, socketservice daemon and tcpclient.");

        // 注销事件总线
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        //注销发送图片消息的广播
        try {
            // unregisterReceiver throws if the receiver is not registered. Swallowing that lets
            // onDestroy go on to stop the daemon.
            unregisterReceiver(sendPhotoReceiver);
        } catch (Exception e) {

        }

        daemon.onStop();

        MyApplication.locationReady = true;

        DebugLog.logSocket("service onDestroy已调用");
    }

    public void onEvent(LogoutEvent event) {
        // 发送退出请求
        LogoutCmd logoutCmd = new LogoutCmd();
        socketClient.sendCmd(logoutCmd);
    }

    /**
     * After notifying the client, every sticky event of every type is dropped, so the next
     * registerSticky does not replay this token change.
     */
    public void onEvent(TokenChangeEvent event) {
        if(socketClient != null) {
            socketClient.onTokenChange();
        }
        de.greenrobot.event.EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TcpUtils.logStatus("SocketService::onStartCommand - flags=" + flags + ", startId=" + startId);
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    private SocketBinder binder = new SocketBinder(this);
}
