/*
 * Polls MyApplication.isEnabled() every 100 ms on its own thread and turns the readings into calls
 * on TcpClient. The first reading either initialises the client (frontend) or leaves it idle
 * (backend). Later flips become a candidate that is acted on only if it holds until the seconds
 * clock advances by one, so a quick flip and flip back leaves the client untouched. stopped is
 * written by onStop from another thread and ends the loop after its current pass.
 */
package com.alnevia.ppcourier.tcp;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.activity.SocketService;

/**
 * watches whether the app is at frontend or backend and starts or stops the tcp connection accordingly
 */
public class SocketServiceDaemon implements Runnable {
    //the end (uninit / frontend / backend) the daemon currently assumes the app is running at
    int runEnd = 0;
    private TcpClient tcpClient = null;
    SocketService service = null;
    Thread thread = null;
    volatile boolean stopped = false;

    public SocketServiceDaemon(TcpClient tcpClient, SocketService service) {
        this.tcpClient = tcpClient;
        this.service = service;
    }

    /**
     * Each call starts a new polling thread over this same object and its shared runEnd; the
     * result is always true.
     */
    public boolean start() {
        //create work thread and start it
        thread = new Thread(this, "SocketService daemon thread");
        thread.start();
        return true;
    }

    /**
     * The client is stopped before the flag is set. From then on TcpClient.setStatus ignores new
     * statuses, so a backend or frontend call the loop makes before it sees stopped cannot change
     * the client's status.
     */
    public void onStop() {
        TcpUtils.logInfo("SocketServiceDaemon::onStop - will notify tcpclient to stop and daemon will stop too.");
        tcpClient.onStop();
        stopped = true;
    }

    @Override
    public void run() {
        int intCurrentApp;
        // Local codes for runEnd. Because 0 matches runEnd's initial value, the first pass always
        // takes one of the two uninit branches below.
        int RUN_END_UNINIT = 0;
        int RUN_END_FRONTEND = 1;
        int RUN_END_BACKEND = 2;
        int candidateEnd = RUN_END_UNINIT;
        boolean candidateEndFlag = false;
        long candidateEndTime = 0;
        TcpUtils.logStatus("SocketServiceDaemon::run - daemon is running");

        while (true) {
            intCurrentApp = MyApplication.isEnabled() ?
                    RUN_END_FRONTEND :
                    RUN_END_BACKEND;

            // Only the first reading skips the debounce; frontend starts the client at once.
            if (runEnd == RUN_END_UNINIT && intCurrentApp == RUN_END_FRONTEND) {
                TcpUtils.logStatus("SocketServiceDaemon::run - from RUN_END_UNINIT to RUN_END_FRONTEND, will start tcp connection.");
                tcpClient.init(service);
                runEnd = intCurrentApp;
            }
            // Starting in backend leaves the client uninitialised, which the frontend confirmation
            // below later handles.
            if (runEnd == RUN_END_UNINIT && intCurrentApp == RUN_END_BACKEND) {
                TcpUtils.logStatus("SocketServiceDaemon::run - from RUN_END_UNINIT to RUN_END_BACKEND, will NOT start tcp connection.");
                runEnd = intCurrentApp;
            }

            if (runEnd == RUN_END_FRONTEND && intCurrentApp == RUN_END_BACKEND) {//from frontend to backend
                runEnd = intCurrentApp;//set runEnd to backend
                // Example: a switch to backend first seen at clock reading 100 records candidate
                // BACKEND at 100. If the app stays in backend, the pass at reading 101 confirms it
                // and calls onGoBackend. A return to frontend on any earlier pass lands in the
                // else branch, which drops the candidate without touching the client.
                if (!candidateEndFlag) {
                    candidateEndFlag = true;
                    candidateEndTime = TcpUtils.currentTimeSeconds();
                    candidateEnd = intCurrentApp;
                } else {//a change back before the candidate is confirmed cancels the candidate
                    candidateEndFlag = false;
                    candidateEndTime = 0;
                    candidateEnd = RUN_END_UNINIT;
                }
            }

            if (runEnd == RUN_END_BACKEND && intCurrentApp == RUN_END_FRONTEND) {//from backend to frontend
                runEnd = intCurrentApp;//set runEnd to frontend
                if (!candidateEndFlag) {
                    candidateEndFlag = true;
                    candidateEndTime = TcpUtils.currentTimeSeconds();
                    candidateEnd = intCurrentApp;
                } else {//a change back before the candidate is confirmed cancels the candidate
                    candidateEndFlag = false;
                    candidateEndTime = 0;
                    candidateEnd = RUN_END_UNINIT;
                }
            }

            //check if the candidateEnd should be used
            if (candidateEndFlag && TcpUtils.currentTimeSeconds() - candidateEndTime >= 1) {
                if (candidateEnd == intCurrentApp) {//okay. keep the difference and do further.
                    if (candidateEnd == RUN_END_BACKEND) {
                        TcpUtils.logStatus("SocketServiceDaemon::run - from RUN_END_FRONTEND to RUN_END_BACKEND, will notify tcpclient to close connection.");
                        tcpClient.onGoBackend();
                        runEnd = candidateEnd;
                    } else if (candidateEnd == RUN_END_FRONTEND) {
                        // Reached when the daemon started in backend. The client was never
                        // initialised, so init starts its thread instead of a reconnect.
                        if (tcpClient.status == TcpClient.TCP_CLIENT_STATUS_UNINIT) {
                            TcpUtils.logStatus("SocketServiceDaemon::run - from RUN_END_BACKEND to RUN_END_FRONTEND. tcpclient is not yet inited (due to socketservice was started by system in backend). Will init tcpclient.");
                            tcpClient.init(service);
                        } else {
                            TcpUtils.logStatus("SocketServiceDaemon::run - from RUN_END_BACKEND to RUN_END_FRONTEND. Will notify tcpclient to start connection.");
                            tcpClient.onGoFrontend();
                        }
                    }
                    candidateEndFlag = false;
                    candidateEnd = RUN_END_UNINIT;
                    candidateEndTime = 0;
                }
            }

            // Checked after the pass's work, so the pass during which onStop ran still completes.
            if (stopped) {
                TcpUtils.logInfo("SocketServiceDaemon::run - daemon is stopped (quit thread).");
                break;
            }

            // Readings are 100 ms apart, so a flip and return within one interval is never seen.
            TcpUtils.sleep(100);
        }
    }
}
