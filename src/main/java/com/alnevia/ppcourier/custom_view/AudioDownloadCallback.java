/*
 * Handles the result of downloading an audio file into a local file. A failure resets the player
 * and shows a short error toast. A success starts playback, the pause icon, the spinning wheel and
 * the player's timer.
 */
package com.alnevia.ppcourier.custom_view;

import android.util.Log;
import android.widget.Toast;

import com.alnevia.ppcourier.R;

import java.io.File;

/* callback handler for downloading an audio file */
class AudioDownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

    final AudioPlayerView player;
    final File audioFile;

    AudioDownloadCallback(AudioPlayerView playerView, File audioFileName) {
        super();
        player = playerView;
        audioFile = audioFileName;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String message) {
        player.resetPlayer();
        Toast.makeText(player.context, "读取声音文件异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        Log.d("DownloadTest", "success");
        // If playback was stopped while the download ran, the file is kept but not played.
        if (!player.playing) {
            return;
        }
        player.audioPlayer.play(audioFile.toString());
        player.playIcon.setImageResource(R.drawable.pause_icon);
        player.progressWheel.startSpin();
        player.startTimer();
    }

}
