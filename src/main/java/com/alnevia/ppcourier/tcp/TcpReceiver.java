/*
 * Reads line-delimited JSON messages from the server on its own thread. Each known push is turned
 * into a command object and queued on the client's commandQueue, acks are matched against
 * client.pendingCommands, and pings are answered directly. start launches run, which loops on
 * readLine. onDisconnected, onGoBackend, onReconnected and onStop are called from other threads;
 * they write the volatile status (and, on a reconnect, the reader), and run acts on those values
 * after each read ends. While suspended the loop has closed its streams and polls until a
 * reconnect or stop arrives, and a stop ends the thread with status 6.
 */
package com.alnevia.ppcourier.tcp;

import android.text.TextUtils;

import com.alnevia.ppcourier.command.CertifyResultPushCmd;
import com.alnevia.ppcourier.command.ChatMsgCommand;
import com.alnevia.ppcourier.command.KickoutCommand;
import com.alnevia.ppcourier.command.NewVersionCommand;
import com.alnevia.ppcourier.command.OrderApplyCommand;
import com.alnevia.ppcourier.command.OrderApplyResultCommand;
import com.alnevia.ppcourier.command.OrderBroadcastCommand;
import com.alnevia.ppcourier.command.OrderBroadcastUpdateCommand;
import com.alnevia.ppcourier.command.OrderConfirmCommand;
import com.alnevia.ppcourier.command.OrderTimeoutCommand;
import com.alnevia.ppcourier.command.PongCmd;
import com.alnevia.ppcourier.command.PushedSystemMsgCmd;
import com.alnevia.ppcourier.command.RecommendDataCommand;
import com.alnevia.ppcourier.command.StartRemoteTraceCommand;
import com.alnevia.ppcourier.command.StopRemoteTraceCommand;
import com.alnevia.ppcourier.command.TcpPostCmd;
import com.alnevia.ppcourier.util.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class TcpReceiver implements Runnable {

	InputStream input = null;
	/**
	 * Replaced by onReconnected on the caller's thread and nulled by run when it suspends; run
	 * reads from whichever reader is current.
	 */
	BufferedReader reader = null;
	Thread thread = null;
	/**
	 * Owner of commandQueue, pendingCommands and the connection checks, and handed to every
	 * command built here.
	 */
	TcpClient client = null;
	/*
	 * status of input reading thread. RUNNING when input is valid. when state
	 * switch from SUSPENDED to running, wait for notify from socket connect.
	 * 1: running, 2: need to suspend, 3: suspended, 4: resume,
	 * 5: need to stop, 6: stopped.
	 */
	volatile int status = 0;

	public TcpReceiver(TcpClient _client) {
		this.client = _client;
	}

	/**
	 * Dispatches one line. Text that doesn't parse or lacks cmd is logged and dropped. ack and
	 * ping are handled in this class. Each known push name becomes a command built from the whole
	 * JSON object and offered to client.commandQueue for another consumer, and any other cmd is
	 * only logged.
	 */
	private void handleMessage(String response) {
		JSONObject response_json;
		String cmd = "";

		try {
			response_json = new JSONObject(response);
			cmd = response_json.getString("cmd");
		} catch (JSONException e1) {
			TcpUtils.logDebug(
					"TcpReceiver::processCmd - failed to decode server response msg. response="
							+ response + ", jsonexception="
							+ e1.getMessage());
			return;
		}

		switch (cmd) {
		case "ack":
			handleAck(response_json);
			break;
		case "ping":
			handlePing(response_json);
			break;
		case "chatmsg":
			ChatMsgCommand rspd = new ChatMsgCommand(this.client,
					response_json);
			this.client.commandQueue.offer(rspd);
			break;
		case "order_bcast_msg":
			OrderBroadcastCommand brcmd = new OrderBroadcastCommand(
					this.client, response_json);
			this.client.commandQueue.offer(brcmd);
			break;
		case "kickout":
			KickoutCommand kikcmd = new KickoutCommand(this.client,
					response_json);
			this.client.commandQueue.offer(kikcmd);
			break;
		case "order_bcast_update_msg":
			OrderBroadcastUpdateCommand brupcmd = new OrderBroadcastUpdateCommand(
					this.client, response_json);
			this.client.commandQueue.offer(brupcmd);
			break;
		case "push_order_apply_msg":
			OrderApplyCommand applycmd = new OrderApplyCommand(this.client,
					response_json);
			this.client.commandQueue.offer(applycmd);
			break;
		case "push_order_apply_result_msg":
			OrderApplyResultCommand apresultcmd = new OrderApplyResultCommand(
					this.client, response_json);
			this.client.commandQueue.offer(apresultcmd);
			break;
		case "push_order_confirm_msg":
			OrderConfirmCommand confirmcmd = new OrderConfirmCommand(
					this.client, response_json);
			this.client.commandQueue.offer(confirmcmd);
			break;
		case "push_order_timeout_msg":
			OrderTimeoutCommand timeoutcmd = new OrderTimeoutCommand(
					this.client, response_json);
			this.client.commandQueue.offer(timeoutcmd);
			break;
		case "push_order_complete_msg":
			OrderTimeoutCommand completecmd = new OrderTimeoutCommand(
					this.client, response_json);
			this.client.commandQueue.offer(completecmd);
			break;
		case "push_recommend_data":
			RecommendDataCommand recom = new RecommendDataCommand(
					this.client, response_json);
			this.client.commandQueue.offer(recom);
			break;
		case "push_certify_result_msg":
			CertifyResultPushCmd crtiCmd = new CertifyResultPushCmd(
					this.client, response_json);
			this.client.commandQueue.offer(crtiCmd);
			break;
		case "push_new_version_msg":
			NewVersionCommand newversionCmd = new NewVersionCommand(
					this.client, response_json);
			this.client.commandQueue.offer(newversionCmd);
			break;
		case "push_promotion_msg":
			PushedSystemMsgCmd pushCmd = new PushedSystemMsgCmd(this.client,
					response_json);
			this.client.commandQueue.offer(pushCmd);
			break;
		case "start_remote_trace":
			StartRemoteTraceCommand startTraceCmd = new StartRemoteTraceCommand(
					this.client, response_json);
			this.client.commandQueue.offer(startTraceCmd);
			break;
		case "stop_remote_trace":
			StopRemoteTraceCommand stopTraceCmd = new StopRemoteTraceCommand(
					this.client, response_json);
			this.client.commandQueue.offer(stopTraceCmd);
			break;
		default:
			TcpUtils.logDebug("TcpReceiver::processCmd - ignore other not-frontend msg.");
			break;
		}
	}

	/**
	 * Completes a request sent with an ack id. A reply without ackid returns before
	 * pendingCommands is touched. Otherwise the entry is removed, so a second ack with the same id
	 * finds nothing and is only logged. The whole reply is attached to the command, which is
	 * queued only if isReady reports true afterwards.
	 */
	private void handleAck(JSONObject response_json) {
		int ackid = 0;
		try {
			ackid = response_json.getInt("ackid");
		} catch (JSONException e) {
			if (e != null) {
				DebugLog.logSocket("TcpReceiver::handleAck - failed to decode response. response="
						+ response_json.toString()
						+ ", jsonexception:"
						+ e.getMessage());

			}
			return;
		}
		TcpPostCmd cmd = (TcpPostCmd) this.client.pendingCommands.remove(Integer.valueOf(ackid));
		if (cmd == null) {
			DebugLog.logSocket("TcpReceiver::handleAck - invalid ackid=" + ackid +
					". (maybe already removed due to timeout)");
			return;
		}
		cmd.setResponse(response_json);
		if (cmd.isReady()) {
			this.client.commandQueue.offer(cmd);
		}
	}

	/**
	 * Replies at once through client.sendCmd with a PongCmd carrying the same pingid, bypassing
	 * commandQueue; a ping without pingid is logged and gets no reply.
	 */
	private void handlePing(JSONObject response_json) {
		int pingid;
		try {
			pingid = response_json.getInt("pingid");
			PongCmd pongCmd = new PongCmd(pingid);
			this.client.sendCmd(pongCmd);
		} catch (JSONException e) {
			TcpUtils.logDebug("TcpReceiver::handlePingPong - failed to decode json. exception="
					+ e.getLocalizedMessage());
		}
	}

	/**
	 * Polls every 100 ms until onReconnected sets status 4 or onStop sets status 5. There is no
	 * timeout.
	 */
	private void waitForSocketConnect() {
		long last_notify_time = TcpUtils.currentTimeSeconds();
		while (status != 4 && status != 5) {
			TcpUtils.sleep(100);
			long now = TcpUtils.currentTimeSeconds();
			// Both readings are whole seconds, so the reminder is logged only after more than 1000
			// seconds of waiting.
			if (now - last_notify_time > 1000) {
				TcpUtils.logStatus("*** TcpReceiver::waitForSocketConnect - waiting for socket connect.");
				last_notify_time = now;
			}
		}
	}

	/**
	 * Only flags the stop. A thread blocked in readLine sees it once that read returns or throws,
	 * and a suspended thread sees it in waitForSocketConnect.
	 */
	public void onStop() {
		status = 5;
		TcpUtils.logStatus("TcpReceiver::onStop - app is about to stop. Status is set to STATUS_NEED_TO_STOP.");
	}

	/**
	 * Blocks the caller until run reaches status 3 or the timeout in ms passes, polling every 100
	 * ms. The limit is timeout / 1000 whole seconds against whole-second clock readings, so 2500
	 * gives 2 seconds, and anything under 1000 returns at once unless the thread is already
	 * suspended. The caller is not told which way it ended.
	 */
	public void waitForSuspend(int timeout) {
		long startTime = TcpUtils.currentTimeSeconds();
		while (status != 3) {
			if (TcpUtils.currentTimeSeconds() - startTime >= timeout / 1000) {
				break;
			}
			TcpUtils.sleep(100);
		}
	}

	public boolean start(InputStream _input) {
		this.input = _input;
		// Decodes with the platform default charset; the method always returns true.
		this.reader = new BufferedReader(new InputStreamReader(input));
		this.thread = new Thread(this, "TcpReceiver thread");
		this.thread.start();
		return true;
	}

	/**
	 * Requests a suspend. run closes the streams only after its current read ends, so while
	 * readLine stays blocked nothing happens.
	 */
	public void onDisconnected() {
		status = 2;
		TcpUtils.logStatus("TcpReceiver::onDisconnected - tcp disconnected. Status is set to STATUS_NEED_TO_SUSPEND.");
	}

	public void onReconnected(InputStream iStream) {
		this.input = iStream;
		// The new reader is installed before status 4 is written, so when waitForSocketConnect
		// sees 4 the resumed loop reads from the new stream.
		this.reader = new BufferedReader(new InputStreamReader(input));
		status = 4;
		TcpUtils.logStatus("TcpReceiver::onReconnected - tcp reconnected. Status is set to STATUS_NEED_TO_RUSUME");
	}

	public void onGoBackend() {
		// Same request as onDisconnected while the connection may still be open; run closes its
		// own streams after the current read.
		status = 2;
		TcpUtils.logStatus("TcpReceiver::onGoBackend - app is going to backend. Status is set to STATUS_NEED_TO_SUSPEND.");
	}

	@Override
	public void finalize() {
		// Logs only and releases nothing; in this class the streams are closed only by the suspend
		// paths in run.
		TcpUtils.logStatus("TcpReceiver::finalize - tcpreceiver is finalized.");
	}

	/**
	 * A status written before the thread begins running is replaced by 1 here.
	 */
	@Override
	public void run() {
		// Status changes are seen only when a read ends, either by an exception or by returning.
		status = 1;

		// Each pass reads one line, handles a read failure, dispatches, then honours any suspend
		// or stop request; only the stop paths leave the loop.
		while (true) {
			// Starts as "" so a read that throws leaves nothing to dispatch.
			String response = "";
			try {
				response = reader.readLine();
			} catch (IOException e1) {
				// A stop request turns the failed read into an exit; a suspend request closes the
				// streams and waits for a reconnect.
				if (status == 5) {
					TcpUtils.logInfo("TcpReceiver::run - reader.readLine() failed (due to tcpclient set status to STATUS_NEED_TO_STOP), will stop by quit thread.");
					status = 6;
					break;
				} else if (status == 2) {
					TcpUtils.logInfo("TcpReceiver::run - reader.readLine() failed (due to tcpclient set status to STATUS_NEED_TO_SUSPEND). will close inputstream.");
					// The reader is closed before the underlying stream; if either close throws,
					// the fields stay set until onReconnected replaces them.
					try {
						reader.close();
						input.close();
						reader = null;
						input = null;
					} catch (IOException e) {
					}
					status = 3;
					TcpUtils.logInfo("TcpReceiver::run - status is STATUS_SUSPENDED, will wait for socket reconnect");
					waitForSocketConnect();
					// A stop arriving during the wait ends the thread; otherwise the loop resumes
					// on the reader installed by onReconnected.
					if (status == 5) {
						status = 6;
						break;
					}
					status = 1;
					TcpUtils.logInfo("TcpReceiver::run - status is STATUS_RUNNING, resume from waitForSocketConnect");
					continue;
				}
				// Here status was neither 5 nor 2. If the client reports the socket gone, the
				// streams are closed and the thread suspends as above. Otherwise the empty
				// response falls through to the status checks and the next pass reads again.
				TcpUtils.logDebug("TcpReceiver::run - reader.readLine() failed. exception="
						+ e1.getLocalizedMessage()
						+ ". Will try to detect connection.");
				// handle socket disconnect.
				if (this.client.isTcpDisconnected()) {
					TcpUtils.logInfo("TcpReceiver::run - will close inputstream and bufferreader and wait for socket reconnect.");
					try {
						this.reader.close();
						this.input.close();
						reader = null;
						input = null;
					} catch (IOException e) {
					}
					status = 3;
					TcpUtils.logInfo("TcpReceiver::run - status is STATUS_SUSPENDED, will wait for socket reconnect");
					waitForSocketConnect();
					if (status == 5) {
						status = 6;
						break;
					}
					status = 1;
					TcpUtils.logInfo("TcpReceiver::run - status is STATUS_RUNNING, resume from waitForSocketConnect");
					continue;
				}

			}

			// readLine() returns null at end of stream; that read is paused briefly. Neither null
			// nor "" is dispatched, but both still reach the status checks below.
			if (response == null) {
				// A peer that closed the connection keeps returning null, so this pause limits the
				// loop to about one read per 100 ms until a status request ends it.
				TcpUtils.sleep(100);
			} else if (!TextUtils.isEmpty(response)) {
				DebugLog.logSocket(">>> " + response);
				handleMessage(response);
			}

			// A suspend requested while a line was being read or handled is acted on here, after
			// that line has been dispatched.
			if (status == 2) {
				TcpUtils.logInfo("TcpReceiver::run - status is STATUS_NEED_TO_SUSPEND, will close inputstream and wait for socket reconnect.");
				try {
					reader.close();
					input.close();
					reader = null;
					input = null;
				} catch (IOException e) {
				}
				status = 3;
				TcpUtils.logInfo("TcpReceiver::run - status is STATUS_SUSPENDED, will wait for socket reconnect");
				waitForSocketConnect();
				// A stop that arrived during the wait is left at 5 so the check below ends the
				// thread.
				if (status != 5) {
					status = 1;
				}
				TcpUtils.logInfo("TcpReceiver::run - status is STATUS_RUNNING, resume from waitForSocketConnect");
			}
			if (status == 5) {
				TcpUtils.logInfo("TcpReceiver::run - status is STATUS_NEED_TO_STOP, will stop tcpreceiver by quit thread.");
				status = 6;
				TcpUtils.logInfo("TcpReceiver::run - status is STATUS_STOPPED.");
				break;
			}
		}
		TcpUtils.logInfo("TcpReceiver::run - tcpreceiver is stopped (quit thread).");
	}
}
