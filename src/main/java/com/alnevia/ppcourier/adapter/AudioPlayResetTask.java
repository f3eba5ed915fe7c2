/*
 * Ends a cached clip started by AudioPlayClickListener once its record time has passed. When the
 * playing flag is false, it stops the player, plays the completion sound and rewinds the
 * animation.
 */
package com.alnevia.ppcourier.adapter;

class AudioPlayResetTask
    implements Runnable {
    final AudioPlayClickListener parent;
    AudioPlayResetTask(AudioPlayClickListener audioplayclicklistener) {
        parent = audioplayclicklistener;
    }

    @Override
    public void run() {
        // A true flag means a newer tap took over the player, so this task only clears the flag.
        if(!parent.adapter.playing) {
            if(parent.adapter.audioPlayer.isPlaying()) {
                parent.adapter.audioPlayer.stop();
                parent.adapter.playCompletedSound();
            }
            if(parent.adapter.animation != null && parent.adapter.animation.isRunning()) {
                parent.adapter.animation.stop();
                parent.adapter.animation.selectDrawable(0);
            }
            parent.adapter.playing = false;
            return;
        } else {
            parent.adapter.playing = false;
            return;
        }
    }
}
