package com.alnevia.ppcourier.tcp;

import android.text.TextUtils;

import com.alnevia.ppcourier.command.LoginCmd;
import com.alnevia.ppcourier.command.TcpPostCmd;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Writes queued commands to the server on its own thread. The login command must be sent and
 * accepted before anything from sendQueue goes out.
 */
public class TcpSender implements Runnable {

	TcpClient client = null;
	OutputStream output = null;
	Thread thread = null;

	/*
	 * status of output writing thread. RUNNING when output is valid.
	 * when state switch from SUSPENDED to running, wait for notify from socket
	 * connect.
	 * 1: running, 2: need to suspend, 3: suspended, 4: resume,
	 * 5: need to stop, 6: stopped.
	 */
	volatile int status = 0;

	/*
	 * commands to send to server
	 */
	ConcurrentLinkedQueue sendQueue = new ConcurrentLinkedQueue();

	/*
	 * while not logged in, a login command is sent to the server only when
	 * connectPending is set. It is cleared once the login command has been
	 * sent.
	 */
	boolean connectPending = false;

	public TcpSender(TcpClient client) {
		this.client = client;
	}

	/**
	 * Converts to bytes with the platform default charset and flushes after each message. Any
	 * exception, including a null output, yields false.
	 */
	private boolean sendDataToServer2(String dataToServer) {
		boolean ret = false;
		try {
			TcpUtils.logStatus("<<< %s", dataToServer);
			output.write(dataToServer.getBytes());
			output.flush();
			ret = true;
		} catch (Exception e) {
			DebugLog.logSocket("TcpSender::sendDataToServer - exception=" + e.getLocalizedMessage());
		}
		return ret;
	}

	private void waitForSocketConnect() {
		long last_notify_time = TcpUtils.currentTimeSeconds();
		while (status != 4 && status != 5) {
			TcpUtils.sleep(100);
			long now = TcpUtils.currentTimeSeconds();
			if (now - last_notify_time > 1000) {
				TcpUtils.logStatus("*** TcpSender::waitForSocketConnect - waiting for socket connect.");
				last_notify_time = now;
			}
		}
	}

	public synchronized void onStop() {
		status = 5;
		TcpUtils.logStatus("TcpSender::onStop - app is about to stop. Status is set to STATUS_NEED_TO_STOP.");
	}

	public void waitForSuspend(int timeout) {
		long startTime = TcpUtils.currentTimeSeconds();
		while (status != 3) {
			if (TcpUtils.currentTimeSeconds() - startTime >= timeout / 1000) {
				break;
			}
			TcpUtils.sleep(100);
		}
	}

	public void enqueue(TcpPostCmd cmd) {
		this.sendQueue.offer(cmd);
	}

	public boolean start(OutputStream _output) {
		this.output = _output;

		this.thread = new Thread(this, "TcpSender thread");
		this.thread.start();

		return true;
	}

	public void onDisconnected() {
		status = 2;
		TcpUtils.logStatus("TcpSender::onDisconnected - tcp disconnected. Status is set to STATUS_NEED_TO_SUSPEND.");
	}

	/**
	 * The stream is swapped in before status 4 is set, so the resumed loop writes to it. Synchronized
	 * with the loop's suspend steps, so a resume is never overwritten by a suspend.
	 */
	public synchronized void onReconnected(OutputStream oStream) {
		this.output = oStream;
		status = 4;
		TcpUtils.logStatus("TcpSender::onReconnected - tcp reconnected. Status is set to STATUS_NEED_TO_RUSUME");
	}

	public void onGoBackend() {
		status = 2;
		TcpUtils.logStatus("TcpSender::onGoBackend - app is going to backend. Status is set to STATUS_NEED_TO_SUSPEND.");
	}

	@Override
	public void finalize() {
		TcpUtils.logStatus("TcpSender::finalize - tcpsender is finalized.");
	}

	@Override
	public void run() {
		status = 1;

		while (true) {
			// The suspend request is checked at the top of each iteration, before any write.
			if (status == 2) {
				TcpUtils.logInfo("TcpSender::run - status is STATUS_NEED_TO_SUSPEND, will close outputstream.");
				synchronized (this) {
					// A resume or stop since the check keeps its status, and a fresh stream stays open.
					if (status == 2) {
						try {
							output.close();
						} catch (IOException e) {
						}
						output = null;
						status = 3;
					}
				}
				TcpUtils.logInfo("TcpSender::run - status is STATUS_SUSPENDED. Will wait for socket reconnect.");
				waitForSocketConnect();
				if (status != 5) {
					status = 1;
				}
				TcpUtils.logInfo("TcpSender::run - status is STATUS_RUNNING, resume from waitForSocketConnect");
			}

			if (status == 5) {
				TcpUtils.logInfo("TcpSender::run - status is STATUS_NEED_TO_STOP, will stop tcpsender by quit thread.");
				// Commands not yet sent are discarded on stop.
				sendQueue.clear();
				status = 6;
				TcpUtils.logInfo("TcpSender::run - status is STATUS_STOPPED.");
				break;
			}

			// While logged out, nothing from sendQueue is sent. The loop idles at 1 s intervals
			// until connectPending is set and a token exists.
			if (!this.client.isLoggedIn()) {
				if (!connectPending) {
					TcpUtils.sleep(1000);
					continue;
				}
				if (TextUtils.isEmpty(UserSession.getToken())) {
					TcpUtils.logInfo("TcpSender::run - Trying connecting to server, but token is empty. Will retry until token becomes valid.");
					TcpUtils.sleep(1000);
					continue;
				}

				LoginCmd loginCmd = new LoginCmd();
				// Registered before writing so that an ack arriving at once can find it. It is
				// removed again if the write fails.
				this.client.pendingCommands.put(loginCmd.getAckId(), loginCmd);
				if (!sendDataToServer2(loginCmd.serialize())) {
					this.client.pendingCommands.remove(Integer.valueOf(loginCmd.getAckId()));
					TcpUtils.sleep(1000);
					continue;
				}
				// Cleared only after a successful write, so a failed login is retried every
				// second.
				this.connectPending = false;
			} else {
				TcpPostCmd cmd = null;
				if (sendQueue.size() > 0) {
					cmd = (TcpPostCmd) sendQueue.poll();
				}
				if (cmd == null) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					continue;
				}
				// Only commands that expect a reply are tracked for handleAck.
				if (cmd.needsResponse()) {
					this.client.pendingCommands.put(cmd.getAckId(), cmd);
				}
				// A command that fails to send is dropped, not requeued. Whatever the cause, the
				// thread then parks until onReconnected.
				if (!sendDataToServer2(cmd.serialize())) {
					this.client.pendingCommands.remove(Integer.valueOf(cmd.getAckId()));
					if (status == 2) {
						TcpUtils.logInfo("TcpSender::run - sendDataToServer() failed (due to tcpclient set status to STATUS_NEED_TO_SUSPEND).");
					} else {
						if (this.client.isTcpDisconnected()) {
							TcpUtils.logDebug("TcpSender::run - detected connection lost, will close outputstream (and set status to STATUS_SUSPENDED and wait for reconnect)");
							try {
								output.close();
							} catch (IOException e) {
							}
							output = null;
						} else {
							TcpUtils.logDebug("TcpSender::run - sendDataToServer() failed (unknown cause: status!=STATUS_NEED_TO_SUSPEND, and tcp is still connected).");
						}
					}
					synchronized (this) {
						// A resume or stop set meanwhile is kept, so the wait below ends.
						if (status != 4 && status != 5) status = 3;
					}
					TcpUtils.logDebug("TcpSender::run - status is STATUS_SUSPENDED. Will wait for socket reconnect");
					waitForSocketConnect();
					if (status != 5) {
						status = 1;
					}
					TcpUtils.logInfo("TcpSender::run - status is STATUS_RUNNING, resume from waitForSocketConnect");

				}
			}
		}

		TcpUtils.logInfo("TcpSender::run - tcpsender is stopped (quit thread).");
	}

}
