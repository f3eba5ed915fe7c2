package com.alnevia.ppcourier.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.b.bo;

import com.b.a.a_2;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;

/**
 * Downloads the APK named by the "url" extra to the update directory as update.apk, showing
 * progress in notification 0.
 */
public class DownloadApkService extends Service {

	/**
	 * DownloadApkCallback writes this same key as a literal, so both must change together.
	 */
	private final String downloadCompleteKey = "is_download_complete";
	NotificationManager notificationManager;
	bo notificationBuilder;
	/**
	 * Static so isDownloading works without an instance; it is never cleared here, so it keeps the
	 * last downloader after the service stops.
	 */
	private static com.b.a.c.c downloader;

	final void updateProgress(int percent) {
		notificationBuilder
				.b(getResources().getString(R.string.is_downloading))
				.a(100, percent, false);

		Intent intentMore = new Intent();
		PendingIntent pendingIntentMore = PendingIntent
				.getActivity(this, 0, intentMore, 0x10000000);
		notificationBuilder.a(pendingIntentMore);

		notificationManager.notify(0, notificationBuilder.a());
	}

	public static boolean isDownloading() {

		return downloader != null
				&& downloader.a().equals(com.b.a.c.e.LOADING);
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
		com.b.a.e.c.a("destroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		com.b.a.e.c.a("onHandle");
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
		// A system restart can deliver a null intent; then the notification is removed and nothing
		// is downloaded.
		if (intent == null) {
			if (notificationManager != null) {
				notificationManager.cancel(0);
			}
			stopSelf();
		} else {
			notificationBuilder = new bo(this);
			String title = getString(getApplicationInfo().labelRes);
			int icon = getApplicationInfo().icon;
			notificationBuilder.a(title).a(icon);

			String uri = intent.getStringExtra("url");
			// Same path as updateFile above, so a file from a completed download has already been
			// removed.
			downloader = new a_2(System.getProperty("http.agent"))
					.a(uri, CommonUtils.getUpdateDir(this) + File.separator
							+ "update.apk", true, false,
							new DownloadApkCallback(this));
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
