/*
 * Receives the progress and outcome of the APK download that DownloadApkService starts, and drives
 * that service's notification 0 from it. Progress callbacks turn byte counts into a percentage and
 * pass it to the service's updateProgress. A failed download removes the notification and shows a
 * network error toast. On success the file is accepted only if its package name and signatures
 * match the installed app; otherwise it is deleted and handled like a failure. An accepted file is
 * recorded as complete, and the notification becomes a tap-to-install prompt using the builder and
 * manager the service set up beforehand.
 */
package com.alnevia.ppcourier.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.lidroid.xutils.http.ResponseInfo;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;
import java.util.Arrays;

class DownloadApkCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

	final DownloadApkService service;

	DownloadApkCallback(DownloadApkService service) {
		super();
		this.service = service;
	}

	/**
	 * Last percentage passed on; it starts at 0, so a first callback at 0% sends no update.
	 */
	int lastPercent = 0;

	@Override
	public void onStart() {
		super.onStart();
		com.lidroid.xutils.util.LogUtils.d("start");
	}

	@Override
	public void onLoading(long count, long current, boolean isDownloading) {
		// Multiplying before dividing keeps integer precision, e.g. 512 of 2048 bytes gives
		// 100*512/2048 = 25.
		int percent = (int) (100 * current / count);
		// The notification is only refreshed when the percentage changes
		if (percent != lastPercent) {
			service.updateProgress(percent);
		}
		lastPercent = percent;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		com.lidroid.xutils.util.LogUtils.d(msg);
		service.notificationManager
				.cancel(0);
		Toast.makeText(
				service,
				service.getResources().getString(R.string.net_error),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		com.lidroid.xutils.util.LogUtils.d("success");
		// Same path the service gives the downloader as its target, so this names the file just
		// written.
		File updateFile = new File(CommonUtils.getUpdateDir(service)
				+ File.separator + "update.apk");
		if (!hasAppSignature(updateFile)) {
			// A rejected archive is removed so it can never be offered for installation.
			updateFile.delete();
			service.notificationManager
					.cancel(0);
			Toast.makeText(
					service,
					service.getResources().getString(R.string.net_error),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The next DownloadApkService.onStartCommand reads this flag to delete the finished file
		// before a new download.
		AccountPreferences.put(service,
				"is_download_complete", true);
		// A maximum of 0 in setProgress removes the progress bar from the notification.
		service.notificationBuilder
				.setContentText(service.getResources()
						.getString(R.string.download_complete))
				.setProgress(0, 0, false);

		Intent resultIntent = new Intent(
				Intent.ACTION_VIEW);
		resultIntent.setDataAndType(Uri.fromFile(updateFile),
				"application/vnd.android.package-archive");
		PendingIntent resultPendingIntent = PendingIntent.getActivity(
				service, 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		service.notificationBuilder.setContentIntent(resultPendingIntent);
		service.notificationBuilder.setDefaults(-1);
		service.notificationBuilder.setTicker(service.getResources().getString(
				R.string.download_complete));
		Notification notification = service.notificationBuilder
				.build();
		// Assigning rather than OR-ing replaces any flags set by the builder, leaving only
		// auto-cancel, so a tap dismisses the notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		service.notificationManager
				.notify(0, notification);
	}

	/**
	 * Returns true only when the archive parses, has at least one signature, declares this app's
	 * package name and carries the same signature array as the installed app; if the installed
	 * package can't be found it returns false.
	 */
	private boolean hasAppSignature(File apk) {
		PackageManager pm = service.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					service.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares length and order too, so the same certificates in a different
			// order would not match.
			return service.getPackageName().equals(archive.packageName)
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
