/*
 * Captures filtered logcat output to a file for a set time and uploads it to the server. A start
 * with flag 1 launches LogCaptureTask on a new thread, with a logcat command chosen by the "type"
 * extra, and schedules LogStopTask after "duration" seconds. Any other start destroys the running
 * logcat process and stops the service. The capture task keeps the process in logProcess, and both
 * stop paths destroy it, which ends the read loop so the file is finished and passed to uploadLog.
 * GrabLogsCallback then stops the service, and onDestroy clears FeatureFlags.enabled.
 */
package com.alnevia.ppcourier.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.alnevia.ppcourier.config.FeatureFlags;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

public class GrabLogsService extends Service {

	/**
	 * Set by LogCaptureTask when it starts logcat and destroyed by LogStopTask or by a stop start;
	 * null until the capture thread has run.
	 */
	Process logProcess;

	/**
	 * Writes a header with app version, device model, SDK level, product and network type to the
	 * caller's stream, which it neither flushes nor closes. Any exception silently ends the header
	 * early, leaving it partial.
	 */
	void writeDeviceInfo(FileOutputStream fos) {

		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 1);
			fos.write(("AppVersion:" + info.versionName + "\n").getBytes());

			fos.write(("Model:" + Build.MODEL + "\n").getBytes());

			fos.write(("SdkInt:" + Build.VERSION.SDK_INT + "\n").getBytes());

			fos.write(("Product:" + Build.PRODUCT + "\n").getBytes());

			ConnectivityManager connectivityManager = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobNetInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			String netType = "Unknown";
			// Wi-Fi takes precedence when both networks are available; "Unknown" is written when
			// neither is.
			if (networkInfo != null && networkInfo.isAvailable()) {
				netType = "Wifi";
			} else if (mobNetInfo != null && mobNetInfo.isAvailable()) {
				netType = "Mobile";
			}
			fos.write(("NetworkInfo:" + netType + "\n\n").getBytes());

		} catch (Exception e) {
		}

	}

	/**
	 * Posts the log file as the "app_log" part with the session token; GrabLogsCallback stops the
	 * service when the request ends.
	 */
	void uploadLog(File file) {
		HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", UserSession.getToken());
		params.addBodyParameter("app_log", file);
		String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/uploadlog";
		client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params,
				new GrabLogsCallback(this));
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FeatureFlags.enabled = false;
		Log.d("LogService",
				"---------------------------------------onDestroy---------------------------------------------------");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is treated like flag 0, that is, as a stop request.
		int flag = intent != null ? intent.getIntExtra("flag", 0) : 0;
		if (flag == 1) {
			Log.d("LogService",
					"--------------------------------------- start "
							+ CommonUtils.formatDateTime(
									System.currentTimeMillis() / 1000,
									TimeZone.getDefault())
							+ "---------------------------------------------------");
			String command = "";
			int type = intent.getIntExtra("type", 0);
			if (type == 1) {
				// logcat filter syntax: only the HttpTest tag at debug level or above passes, all
				// other tags are silenced, lines use the thread format, and only the main buffer
				// is read.
				command = "logcat HttpTest:D *:S -v thread -b main";
			} else {
				command = "logcat SocketTest:D *:S -v thread -b main";
			}
			Thread logCaptureTask = new Thread(new LogCaptureTask(this, command));
			logCaptureTask.start();
			// Capture stops after the given number of seconds
			int duration = intent.getIntExtra("duration", 300);
			// The Handler is created in onStartCommand, which runs on the main thread, so
			// LogStopTask runs there too.
			Handler handle = new Handler();
			handle.postDelayed(new LogStopTask(this), duration * 1000);
		} else {
			Log.d("LogService",
					"---------------------------------------intent stop "
							+ CommonUtils.formatDateTime(
									System.currentTimeMillis() / 1000,
									TimeZone.getDefault())
							+ "---------------------------------------------------");
			// Destroying the process ends LogCaptureTask's read loop, after which that thread
			// writes the stop marker and uploads.
			if (logProcess != null) {
				logProcess.destroy();
			}
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
