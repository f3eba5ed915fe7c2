/*
 * Plays or stops a message's audio when its speaker icon is tapped, through state held on
 * MessageAdapter: the singleton AudioPlayer, the running animation, playingMsgId and the playing
 * flag. Any running clip and animation are stopped first. A second tap on the same URL ends there.
 * Any other tap plays the cached file from the audio directory, or downloads it and plays it in
 * AudioDownloadCallback. Each playback schedules a reset after the message's record time.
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

class AudioPlayClickListener
    implements android.view.View.OnClickListener {
    final ChatItemViews holder;
    final MessageAdapter adapter;
    final MsgModel message;
    AudioPlayClickListener(MessageAdapter messageAdapter, MsgModel msgmodel, ChatItemViews holder) {
        adapter = messageAdapter;
        message = msgmodel;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.audioPlayer = AudioPlayer.getInstance();
        if(adapter.audioPlayer.isPlaying()) {
            adapter.audioPlayer.stop();
            // Flags the interrupted clip, so its pending AudioPlayResetTask only clears the flag
            // instead of stopping the new clip.
            adapter.playing = true;
        }
        if(adapter.animation != null && adapter.animation.isRunning()) {
            adapter.animation.stop();
            adapter.animation.selectDrawable(0);
        }
        // a second tap on the same message only stops playback
        if(adapter.playingMsgId.equals(message.getAudioUrl())) {
            adapter.playingMsgId = "";
            return;
        }
        {

            adapter.playingMsgId = message.getAudioUrl();
            // myAudioIcon's background must be an AnimationDrawable, otherwise this cast throws.
            adapter.animation = (AnimationDrawable) holder.myAudioIcon.getBackground();
            String s1 = "err_temp.ogg";
            String s = message.getAudioUrl();
            // Only a value without a separator is used directly as the file name. Any value
            // containing one uses its last path segment.
            if(s.contains(java.io.File.separator)){
                // E.g. a URL ending in /a/b.ogg gives the file name b.ogg, so the file is <audio
                // dir>/b.ogg.
                s1 = s.substring(s.lastIndexOf(java.io.File.separator) + 1);
            }else{
                s1 = message.getAudioUrl();
            }

            File file = new File((new StringBuilder()).append(CommonUtils.getAudioDir(adapter.context).toString()).append(java.io.File.separator).append(s1).toString());
            if(file.exists()) {
            	adapter.animation.start();
                adapter.audioPlayer.play(file.toString());
                // The record time, in seconds, becomes the reset delay: 7 gives 7000 ms.
                ChatDetailActivity.getHandler().postDelayed(new AudioPlayResetTask(this), message.getRecordTime() * 1000);
            }else{
            	// The animation starts before the download, so it shows while the file is fetched.
            	adapter.animation.start();
                HttpUtils downloader = new HttpUtils(System.getProperty("http.agent"));
                Log.d("DownloadTest", message.getAudioUrl());
                downloader.download(message.getAudioUrl(), file.toString(), false, false, new AudioDownloadCallback(this, file));
            }
        }
    
    }
}
