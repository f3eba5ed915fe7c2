package com.alnevia.ppcourier.applicant;

import android.os.Handler;
import android.util.Log;

import java.io.File;

class AudioDownloadCallback extends com.b.a.c.a.d {
    final ApplicantCard my;
    final File file;

    AudioDownloadCallback(ApplicantCard applicantCard, File file) {
        this.my = applicantCard;
        this.file = file;
    }

    @Override
    public void a(com.b.a.b.b b, String s) {
        my.stopAudio();
    }

    @Override
    public void a(com.b.a.c.h responseInfo) {
        Log.d("DownloadTest", "success");
        my.audioPlayer.play(file.toString());

        Handler handler = new Handler();
        handler.postDelayed(new StopAudioDelayTask(this)
                , my.getAudioDuration()*1000);
    }
}
