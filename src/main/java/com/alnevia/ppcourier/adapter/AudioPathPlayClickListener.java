/*
 * Plays or stops a message's audio when it is tapped. MessageAdapter holds the state it shares:
 * the singleton AudioPlayer, the current animation, playingMsgId and the playing flag. Any running
 * clip and animation are stopped first. A tap on a different message then plays its file from the
 * audio directory, or downloads it there first, and schedules a reset after the record time.
 */
package com.alnevia.ppcourier.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.activity.ChatDetailActivity;
import com.alnevia.ppcourier.audio.AudioPlayer;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;

class AudioPathPlayClickListener implements android.view.View.OnClickListener {
    final ChatItemViews holder;
    final MessageAdapter adapter;
    final MsgModel message;

    AudioPathPlayClickListener(MessageAdapter messageadapter, MsgModel msgmodel, ChatItemViews chatitemviews) {
    	adapter = messageadapter;
        message = msgmodel;
        holder = chatitemviews;
    }

    @Override
    public void onClick(View view) {
    	adapter.audioPlayer = AudioPlayer.getInstance();
        if (adapter.audioPlayer.isPlaying()) {
        	adapter.audioPlayer.stop();
        	// Marks that a running clip was interrupted, so its pending reset task leaves the
        	// player alone, which now belongs to the new clip.
        	adapter.playing = true;
        }
        if (adapter.animation != null && adapter.animation.isRunning()) {
        	adapter.animation.stop();
        	adapter.animation.selectDrawable(0);
        }
        // a second tap on the same message only stops playback
        if (adapter.playingMsgId.equals(message.getAudioUrl())) {
        	adapter.playingMsgId = "";
        } else {
        	adapter.playingMsgId = message.getAudioUrl();
        	// The view's background must be an AnimationDrawable or this cast throws; this
        	// listener animates yourAudioIcon.
        	adapter.animation = (AnimationDrawable) holder.yourAudioIcon.getBackground();
        	String s1 = "error_temp.ogg";
        	String s = message.getAudioUrl();
            if (s.contains(java.io.File.separator)) {
                // Otherwise the text from the last separator onward becomes the file name.
                s1 = message.getAudioUrl().substring(message.getAudioUrl().lastIndexOf(java.io.File.separator));
            } else {
                s1 = "error_temp.ogg";
            }
            File file = new File((new StringBuilder()).append(CommonUtils.getAudioDir(adapter.context).toString()).append(java.io.File.separator).append(s1).toString());
            if (file.exists()) {
                adapter.animation.start();
                adapter.audioPlayer.play(file.toString());
                ChatDetailActivity.getHandler().postDelayed(new AudioPathResetTask(this), message.getRecordTime() * 1000);
            } else {
                adapter.animation.start();
                // The download runs through xUtils HttpUtils with the system http.agent value as
                // user agent. The animation keeps running meanwhile, and AudioPathDownloadCallback
                // starts playback.
                HttpUtils downloader = new HttpUtils(System.getProperty("http.agent"));
                Log.d("DownloadTest", message.getAudioUrl());
                downloader.download(message.getAudioUrl(), file.toString(), false, false, new AudioPathDownloadCallback(this, file));
            }
        }
    }
}
