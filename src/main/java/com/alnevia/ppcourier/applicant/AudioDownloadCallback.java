/*
 * Finishes the download branch of playAudio: once the clip is saved to the cache file it plays it
 * and schedules a stop after the clip length, and on a failed download it resets the card's audio
 * animation.
 */
package com.alnevia.ppcourier.applicant;

import android.util.Log;

import java.io.File;

class AudioDownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final ApplicantCard my;
    final File file;

    AudioDownloadCallback(ApplicantCard applicantCard, File file) {
        this.my = applicantCard;
        this.file = file;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException b, String s) {
        my.stopAudio();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
        Log.d("DownloadTest", "success");
        // audioPlayer was assigned by playAudio before it started this download.
        my.audioPlayer.play(file.toString());

        my.audioStopHandler.removeCallbacksAndMessages(null);
        my.audioStopHandler.postDelayed(new StopAudioDelayTask(this)
                , my.getAudioDuration()*1000);
    }
}
