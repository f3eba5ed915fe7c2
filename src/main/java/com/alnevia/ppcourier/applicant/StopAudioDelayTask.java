/*
 * Delayed task posted by AudioDownloadCallback; it stops the card's playback, reaching the card
 * through the callback.
 */
package com.alnevia.ppcourier.applicant;

class StopAudioDelayTask implements Runnable {
    final AudioDownloadCallback my;

    StopAudioDelayTask(AudioDownloadCallback audioDownloadCallback) {
        this.my = audioDownloadCallback;
    }

    @Override
    public void run() {
        my.my.stopAudio();
    }
}
