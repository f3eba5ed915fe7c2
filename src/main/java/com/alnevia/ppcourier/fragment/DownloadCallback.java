/*
 * Finishes a voice note download started by ApplyResultFragment.playAudio. On success it plays the
 * saved file and schedules a stop after the note's length; on failure it resets the playing view.
 */
package com.alnevia.ppcourier.fragment;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

class DownloadCallback extends RequestCallBack {
    final ApplyResultFragment fragment;
    final java.io.File file;

    DownloadCallback(ApplyResultFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.stopAudio();
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        Log.d("DownloadTest", "success");
        fragment.audioPlayer.play(file.toString());
        fragment.audioStopHandler.removeCallbacksAndMessages(null);
        // Same timer rule as a cached play: any earlier pending stop is cleared, then the stop
        // fires after audioLength seconds.
        fragment.audioStopHandler.postDelayed(new DownloadDoneRunnable(this), fragment.audioLength * 1000);
    }
}
