/*
 * Receives the result of the audio download that AudioPathPlayClickListener starts. On success it
 * plays the saved file and schedules an AudioPathDownloadResetTask. On failure it only stops the
 * speaker animation and rewinds it to frame 0.
 */
package com.alnevia.ppcourier.adapter;

import android.util.Log;

import com.alnevia.ppcourier.activity.ChatDetailActivity;

import java.io.File;

class AudioPathDownloadCallback extends
		com.lidroid.xutils.http.callback.RequestCallBack {
	final AudioPathPlayClickListener parentListener;
	final File file;

	AudioPathDownloadCallback(
			AudioPathPlayClickListener chatadapterpathclicklistener, File file1) {
		parentListener = chatadapterpathclicklistener;
		file = file1;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException downloadresponse, String s) {
		if (parentListener.adapter.animation != null
				&& parentListener.adapter.animation.isRunning()) {
			parentListener.adapter.animation.stop();
			parentListener.adapter.animation.selectDrawable(0);
		}
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo downloadresult) {
		Log.d("DownloadTest", "success");
		parentListener.adapter.audioPlayer.play(file.toString());
		// The delay is the record time times 1000 ms, so a 5 second clip is reset after 5000 ms.
		ChatDetailActivity.getHandler().postDelayed(
				new AudioPathDownloadResetTask(this),
				parentListener.message.getRecordTime() * 1000);
	}
}
