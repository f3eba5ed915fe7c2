/*
 * Tap-to-play voice clip widget: one tap plays the clip at url and another stops it and restores
 * the full-length label. Playing looks in the app audio directory for a cached file named after
 * the URL's last path segment. If it is there it plays directly; if not, it is downloaded there
 * through AudioDownloadCallback. While playing, a 200 ms Timer runs AudioCountdownTask, and
 * TimerEvents tagged "audio", delivered on the main thread, refresh the seconds label and spin the
 * wheel until progress falls below zero. EventBus registration follows window attach and detach.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.audio.AudioPlayer;
import com.alnevia.ppcourier.event.TimerEvent;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;

public class AudioPlayerView extends RelativeLayout implements View.OnClickListener {

    Context context;
    ProgressWheel progressWheel;
    ImageView playIcon;
    private TextView timeText;
    boolean playing = false;
    private Timer timer;
    private TimerTask timerTask;
    AudioPlayer audioPlayer;
    private int length = 0;
    double progress = 0;
    private String url = "";

    public AudioPlayerView(Context context) {
        this(context, null);
        // A view built in code gets no framework onFinishInflate call, so it is called here to
        // bind the child views that the two-argument constructor has already inflated.
        onFinishInflate();
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_audio_player, this, true);
    }

    private void showTime(int sec) {
        timeText.setText(sec + "\"");
    }

    private boolean isPlaying() {
        return playing;
    }

    private void startPlaying() {
        playing = true;
        com.lidroid.xutils.util.LogUtils.d(System.currentTimeMillis() + "");
        // 播放
        playOrDownload();
    }

    private void playOrDownload() {
        if (!TextUtils.isEmpty(getUrl())) {
            // 获取播放器
            if (audioPlayer == null) {
                // The player is fetched lazily here and cleared again on detach.
                audioPlayer = AudioPlayer.getInstance();
            }
            // 获取文件
            String fileName;
            if (!getUrl().contains(File.separator)) {
                fileName = getUrl();
            } else {
                // substring keeps the separator: for "a/b/c.amr", fileName is "/c.amr", and File
                // collapses the doubled separator this leaves in the path.
                fileName = getUrl().substring(getUrl().lastIndexOf(File.separator));
            }
            File file = new File(CommonUtils.getAudioDir(context).toString() + File.separator + fileName);
            if (file.exists()) {
                // 调用AudioPlayer，播放声音
                audioPlayer.play(file.toString());
                playIcon.setImageResource(R.drawable.pause_icon);
                progressWheel.startSpin();
                this.startTimer();
            } else {
                HttpUtils acp = new HttpUtils(System.getProperty("http.agent"));
                // On a cache miss the download is saved to the same path, so once it is stored,
                // later plays take the cached branch.
                acp.download(getUrl(), file.toString(), false, false, new AudioDownloadCallback(this, file));
            }
        }
    }

    private void stopPlaying() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    final void startTimer() {
        timer = new Timer();
        timerTask = new AudioCountdownTask(this);
        // The first run is immediate and later runs come every 200 ms, which is five ticks per
        // second.
        timer.schedule(timerTask, 0, 200);
    }

    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void resetPlayer() {
        playing = false;
        stopPlaying();
        com.lidroid.xutils.util.LogUtils.d(System.currentTimeMillis() + "");
        playIcon.setImageResource(R.drawable.play_icon);
        progressWheel.stopSpin();
        // progress returns to the full length so the label again shows the clip's total seconds.
        progress = length;
        showTime((int) progress);
        stopTimer();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying()) {
            // 重置
            resetPlayer();
        } else {
            // 播放
            startPlaying();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here pairs with the registration in onAttachedToWindow. The player is
        // dropped, so the next play fetches the instance again.
        EventBus.getDefault().unregister(this);
        // The timer is stopped so it does not keep running after the view has left the window.
        stopTimer();
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer = null;
        }
    }

    public void onEventMainThread(TimerEvent event) {
        // The tag check skips TimerEvents meant for other views, such as countdowns with their own
        // tags.
        if (event.tag.equals("audio")) {
            if (playing) {
                // This is the number of spin steps per event; integer division plus one keeps it
                // at least 1. For example, length 12 gives 360/60 + 1 = 7 spinStep calls per
                // event.
                int ct = 360 / (length * 5) + 1;
                if (progress >= 0) {
                    showTime((int) progress);
                    for (int i = 0; i < ct; i++) {
                        progressWheel.spinStep();
                    }
                } else {
                    // 重置 resetPlayer
                    resetPlayer();
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Clicks are taken on the whole row, not only on the icon.
        findViewById(R.id.audio_player_rl).setOnClickListener(this);
        progressWheel = (ProgressWheel) findViewById(R.id.audio_player_spinner);
        playIcon = (ImageView) findViewById(R.id.audio_player_icon);
        timeText = (TextView) findViewById(R.id.audio_player_time);
    }

    public void setLength(int length) {
        // Both the full length and the current progress are set, so the label starts at the clip's
        // total seconds.
        this.length = length;
        this.progress = length;
        showTime(length);
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
