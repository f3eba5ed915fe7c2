/*
 * Finishes playAudio's download path. On success it plays the downloaded file and schedules a stop
 * after the note's length; on failure it resets the audio icon.
 */
package com.alnevia.ppcourier.fragment;

import android.util.Log;

import java.io.File;

class AudioDownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final ApplicantFragment fragment;
    final File cacheFile;

    AudioDownloadCallback(ApplicantFragment in, File file) {
        fragment = in;
        cacheFile = file;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
        fragment.stopAudio();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        Log.d("DownloadTest", "success");
        fragment.audioPlayer.play(cacheFile.toString());

        // Clears any earlier pending stop first, as playAudio does for cached files.
        fragment.audioStopHandler.removeCallbacksAndMessages(null);
        fragment.audioStopHandler.postDelayed(new StopAudioDelayRunnable(this), fragment.audioDuration * 1000);
    }
}
