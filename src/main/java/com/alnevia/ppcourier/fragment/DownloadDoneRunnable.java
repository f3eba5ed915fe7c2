/*
 * Timed stop posted after a downloaded note starts; it ends playback through the callback's
 * fragment.
 */
package com.alnevia.ppcourier.fragment;

class DownloadDoneRunnable implements Runnable{
    final DownloadCallback downloadCallback;

    DownloadDoneRunnable(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void run() {
        downloadCallback.fragment.stopAudio();
    }
}
