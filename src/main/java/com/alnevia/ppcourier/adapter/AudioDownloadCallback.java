/*
 * Receives the result of the audio download that AudioPlayClickListener starts. On success it
 * plays the saved file through the adapter's player and schedules an AudioDownloadResetTask to run
 * after the message's record time. On failure it only stops the speaker animation and rewinds it
 * to its first frame.
 */
package com.alnevia.ppcourier.adapter;

import android.util.Log;

import com.alnevia.ppcourier.activity.ChatDetailActivity;

import java.io.File;

class AudioDownloadCallback
    extends com.lidroid.xutils.http.callback.RequestCallBack {
    final AudioPlayClickListener parentListener;
    final java.io.File file;
    AudioDownloadCallback(AudioPlayClickListener audioplayclicklistener, java.io.File file1) {
        parentListener = audioplayclicklistener;
        file = file1;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String s) {
        if(parentListener.adapter.animation != null && parentListener.adapter.animation.isRunning()) {
            parentListener.adapter.animation.stop();
            parentListener.adapter.animation.selectDrawable(0);
        }
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        Log.d("DownloadTest", "success");
        parentListener.adapter.audioPlayer.play(file.toString());
        // The record time is multiplied by 1000 to get the delay in milliseconds, so 7 gives 7000
        // ms.
        ChatDetailActivity.getHandler().postDelayed(new AudioDownloadResetTask(this), parentListener.message.getRecordTime() * 1000);
    }

}
