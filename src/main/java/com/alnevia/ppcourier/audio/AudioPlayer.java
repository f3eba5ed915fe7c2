/*
 * Keeps one lazily created player for the whole app. play stops and releases any current
 * MediaPlayer before starting a new one, so only one clip plays at a time. isPlaying reports false
 * once stop has run or a play has failed.
 */
package com.alnevia.ppcourier.audio;

import android.media.MediaPlayer;

/**
 * The one player of the app: plays a voice file or URL, one at a time.
 */
public class AudioPlayer {

    private static AudioPlayer instance;
    private MediaPlayer mediaPlayer;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void play(String path) {
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // prepare is synchronous, so a slow URL blocks the calling thread until the source is
            // ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed setup the player is released and dropped, leaving the instance idle.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}
