/*
 * Scheduled by GrabLogsService to end a capture after its duration: it logs the stop time and
 * destroys the shared logcat process. That ends LogCaptureTask's read loop and leads to the
 * upload; the service itself is stopped later by GrabLogsCallback.
 */
package com.alnevia.ppcourier.service;

import android.util.Log;

import com.alnevia.ppcourier.util.CommonUtils;

import java.util.TimeZone;

class LogStopTask implements Runnable {

	final GrabLogsService service;

	LogStopTask(GrabLogsService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Log.d("LogService",
				"---------------------------------------schedule stop "
						+ CommonUtils.formatDateTime(
								System.currentTimeMillis() / 1000,
								TimeZone.getDefault())
						+ "---------------------------------------------------");
		if (service.logProcess != null) {
			service.logProcess.destroy();
		}
	}
}
