/*
 * Runs once a downloaded clip's record time has passed and ends that playback, unless a newer tap
 * has interrupted it. The adapter's playing flag marks an interruption. When the flag is false,
 * the task stops the player, plays the completion sound and rewinds the animation. In both cases
 * it clears the flag.
 */
package com.alnevia.ppcourier.adapter;

class AudioDownloadResetTask
    implements Runnable {
    final AudioDownloadCallback parent;
    AudioDownloadResetTask(AudioDownloadCallback audiodownloadcallback) {
        parent = audiodownloadcallback;
    }

    @Override
    public void run() {
        if(!parent.parentListener.adapter.playing) {
            if(parent.parentListener.adapter.audioPlayer.isPlaying()) {
                parent.parentListener.adapter.audioPlayer.stop();
                parent.parentListener.adapter.playCompletedSound();
            }
            if(parent.parentListener.adapter.animation != null && parent.parentListener.adapter.animation.isRunning()) {
                parent.parentListener.adapter.animation.stop();
                parent.parentListener.adapter.animation.selectDrawable(0);
            }
            parent.parentListener.adapter.playing = false;
            return;
        } else {
            parent.parentListener.adapter.playing = false;
            return;
        }
    }
}
