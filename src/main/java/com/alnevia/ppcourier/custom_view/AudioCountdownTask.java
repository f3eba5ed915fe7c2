/*
 * Each timer tick lowers the audio player's shared progress value and broadcasts the whole-second
 * remainder on the event bus, tagged "audio".
 */
package com.alnevia.ppcourier.custom_view;

import com.alnevia.ppcourier.event.TimerEvent;

import java.util.TimerTask;

class AudioCountdownTask extends TimerTask {
    final AudioPlayerView player;

    AudioCountdownTask(AudioPlayerView playerView) {
        super();
        player = playerView;
    }

    @Override
    public void run() {
        // Each run takes 0.2 off; a value of 3.0 becomes 2.8, and the cast posts 2.
        player.progress = player.progress - 0.2;
        /* post timer event to bus */
        de.greenrobot.event.EventBus.getDefault().post(new TimerEvent((int) player.progress, "audio"));
    }

}
