package com.alnevia.ppcourier.fragment;

import android.os.Handler;
import android.util.Log;

import java.io.File;

/**
 * Plays the voice file once it has been saved to cacheFile. A failure only resets the animation
 * that playAudio started.
 */
class AudioDownloadCallback extends com.b.a.c.a.d {

    final ApplicantFragment fragment;
    final File cacheFile;

    AudioDownloadCallback(ApplicantFragment in, File file) {
        fragment = in;
        cacheFile = file;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        fragment.stopAudio();
    }

    @Override
    public void a(com.b.a.c.h response) {
        Log.d("DownloadTest", "success");
        fragment.audioPlayer.play(cacheFile.toString());

        new Handler().postDelayed(new StopAudioDelayRunnable(this), fragment.audioDuration * 1000);
    }
}
