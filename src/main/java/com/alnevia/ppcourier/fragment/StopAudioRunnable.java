/*
 * Stops playback and resets the audio icon once a cached note's length has passed, as scheduled by
 * playAudio.
 */
package com.alnevia.ppcourier.fragment;

class StopAudioRunnable implements Runnable {

    final ApplicantFragment fragment;

    StopAudioRunnable(ApplicantFragment in) {
        fragment = in;
    }

    @Override
    public void run() {
        fragment.stopAudio();
    }
}
