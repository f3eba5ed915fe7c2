/*
 * Stops playback after a downloaded note's length, reaching the fragment through the download
 * callback that scheduled it.
 */
package com.alnevia.ppcourier.fragment;

class StopAudioDelayRunnable implements Runnable {

    final AudioDownloadCallback callback;

    StopAudioDelayRunnable(AudioDownloadCallback in) {
        callback = in;
    }

    @Override
    public void run() {
        callback.fragment.stopAudio();
    }
}
