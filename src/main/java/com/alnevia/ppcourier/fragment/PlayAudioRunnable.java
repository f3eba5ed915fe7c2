/*
 * Timed stop posted after a cached note starts playing; it calls the fragment's stopAudio.
 */
package com.alnevia.ppcourier.fragment;

class PlayAudioRunnable implements Runnable{
    final ApplyResultFragment fragment;

    PlayAudioRunnable(ApplyResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stopAudio();
    }
}
