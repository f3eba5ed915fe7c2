/*
 * Started service that downloads an APK from the "url" extra into a fixed update.apk in the update
 * folder and shows progress in notification 0. Each start first deletes a previously completed
 * file, then builds the notification and starts the xUtils download with a DownloadApkCallback.
 * That callback calls updateProgress and uses the notificationManager and notificationBuilder
 * fields, so both must be set before the download starts. The static downloader handle lets other
 * code call isDownloading without a service reference.
 */
package com.alnevia.ppcourier.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat.Builder;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;

public class DownloadApkService extends Service {

	private final String downloadCompleteKey = "is_download_complete";
	NotificationManager notificationManager;
	Builder notificationBuilder;
	/**
	 * Static, so isDownloading works without an instance; it holds only the handler of the most
	 * recent download.
	 */
	private static com.lidroid.xutils.http.HttpHandler downloader;

	/**
	 * Re-posts notification 0 with a bar out of 100 on each call, replacing its content intent
	 * each time.
	 */
	final void updateProgress(int percent) {
		notificationBuilder
				.setContentText(getResources().getString(R.string.is_downloading))
				.setProgress(100, percent, false);

		Intent intentMore = new Intent();
		PendingIntent pendingIntentMore = PendingIntent
				.getActivity(this, 0, intentMore, 0x10000000);
		notificationBuilder.setContentIntent(pendingIntentMore);

		notificationManager.notify(0, notificationBuilder.build());
	}

	public static boolean isDownloading() {

		// False before any download has started and whenever the last handler is in any state
		// other than LOADING.
		return downloader != null
				&& downloader.getState().equals(com.lidroid.xutils.http.HttpHandler.State.LOADING);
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
		com.lidroid.xutils.util.LogUtils.d("destroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		com.lidroid.xutils.util.LogUtils.d("onHandle");
		File updateFile = new File(CommonUtils.getUpdateDir(this) + File.separator
				+ "update.apk");
		// A previously completed download is discarded before a new one starts
		if ((Boolean) AccountPreferences.get(this, downloadCompleteKey, false)
				&& updateFile.exists()) {
			updateFile.delete();
			AccountPreferences.put(this, downloadCompleteKey, false);
		}

		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A null intent carries no URL, so there is nothing to download; the notification is
		// cleared and the service stops.
		if (intent == null) {
			if (notificationManager != null) {
				notificationManager.cancel(0);
			}
			stopSelf();
		} else {
			notificationBuilder = new Builder(this);
			// The notification title and small icon come from the application's own label and
			// icon.
			String title = getString(getApplicationInfo().labelRes);
			int icon = getApplicationInfo().icon;
			notificationBuilder.setContentTitle(title).setSmallIcon(icon);

			String uri = intent.getStringExtra("url");
			// Writes to the same update.apk path that DownloadApkCallback later checks and offers
			// for installation.
			downloader = new HttpUtils(System.getProperty("http.agent"))
					.download(uri, CommonUtils.getUpdateDir(this) + File.separator
							+ "update.apk", true, false,
							new DownloadApkCallback(this));
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
