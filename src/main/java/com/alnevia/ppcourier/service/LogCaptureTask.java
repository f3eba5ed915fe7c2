/*
 * Runs on its own thread for GrabLogsService. It starts the logcat command, copies each output
 * line into a new file named after the user and start time, and uploads that file when the output
 * ends. The output ends when the process is destroyed by LogStopTask or by a stop start of the
 * service. The file begins with a start marker followed by the device header, and ends with a stop
 * marker.
 */
package com.alnevia.ppcourier.service;

import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.TimeZone;

class LogCaptureTask implements Runnable {

	final GrabLogsService service;
	final String command;

	LogCaptureTask(GrabLogsService service, String command) {
		this.service = service;
		this.command = command;
	}

	@Override
	public void run() {
		Process process = null;
		BufferedReader bufferedReader = null;
		FileOutputStream fos = null;
		try {
			// In the cache folder CommonUtils.getCacheFile chooses.
			File targetDir = CommonUtils.getCacheFile(service, "remote_log");
			if (!targetDir.exists()) {
				// mkdir creates only the last level, so the cache folder must already exist.
				targetDir.mkdir();
			}
			// The file is named log_, the user id, an underscore, the formatted start time and
			// .log, inside the remote_log folder.
			String targetName = targetDir.toString() + File.separator + "log_"
					+ UserSession.getUserId() + "_"
					+ CommonUtils.formatFileTimestamp(System.currentTimeMillis() / 1000, TimeZone.getDefault())
					+ ".log";
			// Stored on the service before reading starts, so both stop paths can destroy this
			// same process.
			process = service.logProcess = Runtime.getRuntime()
					.exec(command);
			bufferedReader = new BufferedReader(
					new InputStreamReader(
							service.logProcess.getInputStream()));
			String line = null;
			fos = new FileOutputStream(targetName);
			String log = "---------------------------------------start "
					+ CommonUtils.formatDateTime(
							System.currentTimeMillis() / 1000,
							TimeZone.getDefault())
					+ "---------------------------------------------------\n";
			fos.write(log.getBytes());
			service.writeDeviceInfo(fos);
			// Reads until the logcat process is destroyed
			while ((line = bufferedReader.readLine()) != null) {
				log = line + "\n";
				fos.write(log.getBytes());
			}
			log = "---------------------------------------stop "
					+ CommonUtils.formatDateTime(
							System.currentTimeMillis() / 1000,
							TimeZone.getDefault())
					+ "---------------------------------------------------";
			fos.write(log.getBytes());
			fos.flush();
			// Closed before the upload so the file is complete on disk; the second close in
			// finally then has no effect.
			fos.close();
			service.uploadLog(new File(targetName));
		} catch (IOException e) {
			if (process != null) {
				process.destroy();
			}
		} finally {
			closeQuietly(fos);
			closeQuietly(bufferedReader);
		}
	}

	/**
	 * Swallows close errors so that a failure closing one stream still lets the other be closed.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
