/*
 * Shows a request's details with a slide-up panel for applying to it, counting down to the
 * request's expiry and collecting an optional voice or text memo. Methods named onEventMainThread
 * drive the screen: a timeout event sets the remaining seconds and starts a one-second Timer,
 * timer events tagged "detail" redraw the countdown and lock applying at zero, and location events
 * tagged 3 fill in the address. The memo area switches between a hold-to-record voice button and a
 * text box. A recording is a file in the audio directory named by voiceFileName. On confirm, that
 * file is uploaded first when one exists; otherwise the application is posted directly with the
 * chosen duration.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.ApplyTimeAdapter;
import com.alnevia.ppcourier.audio.AudioPlayer;
import com.alnevia.ppcourier.audio.AudioRecorder;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.ApplyTimeoutEvent;
import com.alnevia.ppcourier.event.LocationEvent;
import com.alnevia.ppcourier.event.TimerEvent;
import com.alnevia.ppcourier.fragment.RequestDetailFragment;
import com.alnevia.ppcourier.model.IntTriple;
import com.alnevia.ppcourier.service.GetUserLatLngService;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BApplyActivity extends PushEventActivity implements View.OnClickListener {

    long startTime;
    private TextView iconicTv;
    private TextView menuButton;
    ProgressDialog progressDialog;

    SlidingUpPanelLayout slidingLayout;
    TextView expandButton;

    private TextView timerTv;

    private GridView timeGrid;
    List timeOptions;
    ApplyTimeAdapter timeAdapter;

    private TextView addressTv;
    private Button confirmButton;

    private Timer countdownTimer;
    private TimerTask countdownTask;

    private RequestDetailFragment detailFragment;

    private FragmentManager fragmentManager;

    private PopupMenu popupMenu;

    private ImageView editIcon;
    private TextView recordingTv;

    EditText memoEdit;
    private RelativeLayout playAudioLayout;
    private TextView playTimeTv;
    private ImageView deleteIcon;

    private LinearLayout playingAudioLayout;
    private View playingAudioView;
    private AnimationDrawable playingAnimation;

    /**
     * Seconds until expiry, computed from an ApplyTimeoutEvent of type 1; the countdown starts
     * only when this is positive.
     */
    int remainingSeconds = 0;
    private double latitude = 0;
    private double longitude = 0;

    AudioRecorder recorder;
    private Thread recordThread;
    private AudioPlayer audioPlayer;
    /**
     * File name of the current recording inside the audio directory. An empty string means there
     * is no recording, which makes confirm skip the upload.
     */
    String voiceFileName = "";
    /**
     * Whole seconds of the recording. It is shown beside the play button, sent as voicelength and
     * used to time the end of playback.
     */
    private int voiceLength = 0;

    private LinearLayout dragView;

    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_with_apply);

        inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        findViewById(R.id.detail_back_linear_layout).setOnClickListener(this);

        iconicTv = (TextView) findViewById(R.id.detail_action_iconic);
        iconicTv.setTypeface(MyApplication.getIconTypeface());
        menuButton = (TextView) findViewById(R.id.detail_action_menu);
        menuButton.setTypeface(MyApplication.getIconTypeface());
        menuButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        expandButton = (TextView) findViewById(R.id.detail_expand);
        expandButton.setOnClickListener(this);

        timerTv = (TextView) findViewById(R.id.detail_timer);

        timeGrid = (GridView) findViewById(R.id.apply_time_grid);

        // List order matters: selectedDurationSeconds maps positions 0 to 4 to durations. The
        // first value of each triple is the flag it tests for 1, so the last option starts out
        // flagged.
        timeOptions = new ArrayList();
        // 添加选项
        timeOptions.add(new IntTriple(0, R.drawable.apply_time_15_min_unchecked, R.drawable.apply_time_15_min_checked));
        timeOptions.add(new IntTriple(0, R.drawable.apply_time_30_min_unckecked, R.drawable.apply_time_30_min_checked));
        timeOptions.add(new IntTriple(0, R.drawable.apply_time_1_hour_unchecked, R.drawable.apply_time_1_hour_checked));
        timeOptions.add(new IntTriple(0, R.drawable.apply_time_2_hour_unchecked, R.drawable.apply_time_2_hour_checked));
        timeOptions.add(new IntTriple(0, R.drawable.apply_time_3_hour_unchecked, R.drawable.apply_time_3_hour_checked));
        timeOptions.add(new IntTriple(1, R.drawable.apply_time_the_day_unchecked, R.drawable.apply_time_the_day_checked));

        timeAdapter = new ApplyTimeAdapter(this, timeOptions);
        timeGrid.setAdapter(timeAdapter);
        timeGrid.setOnItemClickListener(new ApplyItemClickListener(this));

        addressTv = (TextView) findViewById(R.id.detail_apply_addr_tv);

        confirmButton = (Button) findViewById(R.id.detail_apply_confirm_bn);
        confirmButton.setOnClickListener(this);

        detailFragment = new RequestDetailFragment();
        fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.detail_container, detailFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();

        editIcon = (ImageView) findViewById(R.id.apply_edit_icon);
        editIcon.setOnClickListener(this);
        recordingTv = (TextView) findViewById(R.id.apply_recording_tv);

        memoEdit = (EditText) findViewById(R.id.apply_memo_et);
        playAudioLayout = (RelativeLayout) findViewById(R.id.apply_play_audio_rl);
        playAudioLayout.setOnClickListener(this);

        playTimeTv = (TextView) findViewById(R.id.apply_play_time_tv);
        deleteIcon = (ImageView) findViewById(R.id.apply_play_delete);
        deleteIcon.setOnClickListener(this);

        playingAudioLayout = (LinearLayout) findViewById(R.id.apply_playing_audio_ll);
        playingAudioLayout.setOnClickListener(this);
        playingAudioView = findViewById(R.id.apply_playing_audio_view);
        playingAnimation = (AnimationDrawable) playingAudioView.getBackground();

        recordingTv.setOnTouchListener(new ApplyTouchListener(this));

        dragView = (LinearLayout) findViewById(R.id.drag_view);
        dragView.setOnTouchListener(new ApplyHideKeyboardListener(this));

        slidingLayout.setPanelSlideListener(new ApplySlideListener(this));

        // An uncertified user cannot drag the panel open; the expand button shows a certification
        // dialog instead.
        if (!UserSession.isCertified()) {
            slidingLayout.setEnabled(false);
        }

        // 启动定位服务
        Intent observerIntent = new Intent(this, GetUserLatLngService.class);
        // Tag 3 is the value the LocationEvent handler filters on, so only fixes requested by this
        // screen update the address.
        observerIntent.putExtra("tag", 3);
        this.startService(observerIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the countdown Timer so its thread does not keep firing after the activity is
        // gone.
        stopCountdown();
    }




    public void onEventMainThread(ApplyTimeoutEvent event) {
        // For type 1, endTime is compared with the current epoch time in seconds. For example,
        // endTime = now + 90 gives 90 seconds and starts the countdown; a value of zero or less
        // shows the expired state at once.
        if (event.type == 1) {
            remainingSeconds = (int) (event.endTime - System.currentTimeMillis()/1000);
            if (remainingSeconds > 0) {
                startCountdown();
            } else {
                timerTv.setText("已过期");
                slidingLayout.setEnabled(false);
                expandButton.setVisibility(View.INVISIBLE);
                findViewById(R.id.detail_timer_title).setVisibility(View.GONE);
            }
        } else {
            // For any other type there is no running countdown. A negative endTime marks the
            // request expired; otherwise the timer text is simply hidden.
            findViewById(R.id.detail_timer_title).setVisibility(View.INVISIBLE);
            if (event.endTime < 0) {
                timerTv.setText("已过期");
                slidingLayout.setEnabled(false);
                expandButton.setVisibility(View.INVISIBLE);
                findViewById(R.id.detail_timer_title).setVisibility(View.GONE);
            } else {
                timerTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void onEventMainThread(LocationEvent event) {
        // Ignores location events started with other tags; the coordinates kept here come from the
        // service started in onCreate.
        if (event.tag == 3) {
            addressTv.setText(event.address);
            latitude = event.latitude;
            longitude = event.longitude;
        }
    }

    /**
     * Scans the options in order and stops at the first one whose flag is 1, so only that one
     * counts even if several are flagged. For example, a flag on position 1 returns 30 × 60 =
     * 1800. If nothing is flagged, or the flagged one is position 5, the result stays 0.
     */
    private int selectedDurationSeconds() {
        int duration = 0;
        IntTriple curSelected;
        for (int i = 0; i < timeOptions.size(); i++) {
            curSelected = (IntTriple) timeOptions.get(i);
            if (curSelected.getStart() != 1) {
                continue;
            }
            // The index, not the triple's content, decides the duration, so reordering timeOptions
            // changes what is sent.
            switch (i) {
                case 0:
                    duration = 15 * 60;
                    break;
                case 1:
                    duration = 30 * 60;
                    break;
                case 2:
                    duration = 60 * 60;
                    break;
                case 3:
                    duration = 120 * 60;
                    break;
                case 4:
                    duration = 180 * 60;
                    break;
                // Position 5 and any later option fall through here, leaving duration at 0.
                default:
                    break;
            }
            break;
        }
        return duration;
    }

    /**
     * Posts the recording file with the session token as a multipart body. The response goes to
     * ApplyRequestCallback; this request carries no application data itself.
     */
    private void uploadVoice() {
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        RequestParams params = new RequestParams();

        params.addBodyParameter("token", UserSession.getToken());
        // Builds the same path that startRecording wrote to, from the audio directory plus
        // voiceFileName.
        params.addBodyParameter("app_voice", new File(CommonUtils.getAudioDir(this).toString() + File.separator + voiceFileName));

        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/upload-post-voice";
        DebugLog.logHttp(url);
        client.send(HttpMethod.POST, url, params, new ApplyRequestCallback(this));
    }

    /**
     * Sends the application for the request whose id came in the launching intent. Confirm calls
     * it with an empty voiceId when there is no recording.
     */
    void submitApply(String voiceId) {
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=request/apply";
        DebugLog.logHttp(url);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("requestid", getIntent().getStringExtra("id"));
        // Duration in seconds from the selected option, sent as a decimal string; 0 for the last
        // option or when none is flagged.
        params.addBodyParameter("endtime", "" + selectedDurationSeconds());

        // A voice id takes precedence. When one is given, any typed memo is not sent, so the
        // request carries either voiceid with voicelength, or mark, or neither.
        if (!TextUtils.isEmpty(voiceId)) {
            params.addBodyParameter("voiceid", voiceId);
            params.addBodyParameter("voicelength", "" + voiceLength);
        } else if (!TextUtils.isEmpty(memoEdit.getText().toString())) {
            params.addBodyParameter("mark", memoEdit.getText().toString());
        }

        client.send(HttpMethod.POST, url, params, new ApplySubmitCallback(this));
    }

    /**
     * Splits seconds into minutes and the remainder, joined with localized unit strings. For
     * example, 125 gives 2, the minute string, 5, then the second string.
     */
    private String formatDuration(int durationInSeconds) {
        int minute = durationInSeconds / 60;
        int second = durationInSeconds % 60;

        return minute + this.getResources().getString(R.string.minute) + second + this.getResources().getString(R.string.second);
    }

    /**
     * Swaps the play button for the animated "playing" view, lazily fetches the shared player and
     * plays the current recording from the audio directory.
     */
    private void playVoiceMemo() {
        playingAudioLayout.setVisibility(View.VISIBLE);
        playAudioLayout.setVisibility(View.GONE);

        playingAnimation.start();

        if (audioPlayer == null) {
            audioPlayer = AudioPlayer.getInstance();
        }

        File file = new File(CommonUtils.getAudioDir(this).toString() + File.separator + voiceFileName);

        if (file.exists()) {
            audioPlayer.play(file.toString());
            // The delay is in milliseconds. A 3-second recording schedules ApplyRefreshTask after
            // 3000 ms, and nothing is scheduled if the file is missing.
            new Handler().postDelayed(new ApplyRefreshTask(this), voiceLength*1000);
        }
    }

    /**
     * Restores the play button and the animation. The player is stopped only if one exists and is
     * still playing, so calling this after playback ended does no harm.
     */
    final void stopPlayback() {
        playAudioLayout.setVisibility(View.VISIBLE);
        playingAudioLayout.setVisibility(View.GONE);

        playingAnimation.stop();
        // stop leaves the animation on whatever frame it reached; selecting frame 0 resets the
        // icon to its first image.
        playingAnimation.selectDrawable(0);

        if ((audioPlayer != null) &&(audioPlayer.isPlaying())) {
            audioPlayer.stop();
        }
    }

    /**
     * Ends any earlier recorder, then records into a new file on a separate thread. The button
     * shows the release prompt while recording.
     */
    final void startRecording() {
        if (recorder != null) {
            recorder.setRecording(false);
            recorder = null;
        }

        recordingTv.setText(R.string.release_to_send);
        recordingTv.setTextColor(Color.WHITE);
        recordingTv.setBackgroundColor(getResources().getColor(R.color.tab_checked));

        // A random UUID with dashes removed plus .ogg, so each take gets a fresh file and an
        // earlier take is never overwritten.
        voiceFileName = UUID.randomUUID().toString().replaceAll("-", "") + ".ogg";
        recorder = new AudioRecorder(CommonUtils.getAudioDir(this).toString()
                + File.separator + voiceFileName, new ApplyAudioCallback(this));
        // The recorder runs as a Runnable on its own thread so recording does not block the UI
        // thread.
        recordThread = new Thread(recorder);
        recorder.setRecordTime(0);
        recorder.setRecording(true);
        recordThread.start();
    }

    /**
     * Does nothing when no recorder exists, for example after onPause cleared it. Otherwise it
     * keeps or discards the take depending on its length.
     */
    final void stopRecording() {
        if (recorder != null) {
            float recordTime = recorder.getRecordTime();
            LogUtils.d(""+recordTime);
            // Takes shorter than one second are deleted and the UI returns to the initial
            // press-to-record state with the edit icon visible.
            if (recordTime < 1.0f) {
                Toast.makeText(this, this.getResources().getString(R.string.record_too_short), Toast.LENGTH_SHORT).show();
                File file = new File(CommonUtils.getAudioDir(this) + File.separator + voiceFileName);
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {

                }
                recorder.setRecording(false);
                voiceFileName = "";
                voiceLength = 0;

                editIcon.setVisibility(View.VISIBLE);
                editIcon.setImageResource(R.drawable.edit_icon);
                playAudioLayout.setVisibility(View.GONE);
                recordingTv.setText(R.string.press_to_record);
                recordingTv.setTextColor(Color.BLACK);
                recordingTv.setBackgroundResource(R.drawable.apply_recording_btn_bg);
                recordingTv.setVisibility(View.VISIBLE);
            } else {
                // Rounds up to whole seconds: 2.3 s becomes (int)2.3 + 1 = 3. An exact 2.0 s
                // becomes 3 as well.
                voiceLength = (int)recordTime + 1;
                recorder.setRecording(false);

                recordingTv.setVisibility(View.GONE);
                playAudioLayout.setVisibility(View.VISIBLE);
                editIcon.setVisibility(View.INVISIBLE);
                playTimeTv.setText(voiceLength + "\"");
            }
        }
    }

    /**
     * Builds the popup on first use and then calls itself once; on that second call popupMenu is
     * set, so it just shows.
     */
    private void showMenu() {
        if (popupMenu == null) {
            createMenu();
            showMenu();
        } else {
            popupMenu.show();
        }
    }

    private void createMenu() {
        popupMenu = new PopupMenu(this, menuButton);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.detail_action_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new ReportMenuItemClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel; only a collapsed or hidden panel
        // lets the activity go back.
        if (slidingLayout != null && (slidingLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED
                || slidingLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back_linear_layout:
                // The toolbar back button follows the same rule as the system back key, but
                // finishes the activity directly.
                if (slidingLayout != null && (slidingLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED
                        || slidingLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    slidingLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    finish();
                }
                break;
            case R.id.detail_expand:
                // From collapsed, the panel opens to the anchored position only for certified
                // users. From any other state the button collapses it.
                if (slidingLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    if (!UserSession.isCertified()) {
                        new AlertDialog.Builder(this)
                                .setMessage("你还没有完成认证，暂时不能接单~")
                                .setNegativeButton("下次再说", null)
                                .setPositiveButton("去认证", new CertifyDialogListener(this))
                                .show();
                    } else {
                        slidingLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.ANCHORED);
                    }
                } else {
                    slidingLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
                }

                break;
            case R.id.detail_action_menu:
                showMenu();
                break;
            case R.id.apply_edit_icon:
                // Toggles the memo between voice mode, when the record button is showing, and text
                // mode, which opens the keyboard on the text box.
                if (recordingTv.isShown()) {
                    editIcon.setImageResource(R.drawable.recording_icon);
                    recordingTv.setVisibility(View.GONE);

                    memoEdit.setVisibility(View.VISIBLE);
                    memoEdit.requestFocus();

                    inputMethodManager.showSoftInput(memoEdit, 0);

                    // Entering text mode drops the recording's name and length, so confirm then
                    // submits without uploading, using the typed text instead.
                    voiceFileName = "";
                    voiceLength = 0;
                } else {
                    editIcon.setImageResource(R.drawable.edit_icon);
                    recordingTv.setVisibility(View.VISIBLE);

                    memoEdit.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(memoEdit.getWindowToken(), 0);
                    memoEdit.setVisibility(View.GONE);
                    // Leaving text mode empties the text so submitApply does not send an abandoned
                    // memo.
                    memoEdit.setText("");
                }
                break;
            case R.id.apply_play_audio_rl:
                playVoiceMemo();
                break;
            case R.id.apply_play_delete:
                // Deletes the recording file and resets the memo area to its initial
                // press-to-record state. A failure to delete is ignored.
                File file = new File(CommonUtils.getAudioDir(this) + File.separator + voiceFileName);
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {

                }

                voiceFileName = "";
                voiceLength = 0;

                editIcon.setVisibility(View.VISIBLE);
                editIcon.setImageResource(R.drawable.edit_icon);
                playAudioLayout.setVisibility(View.GONE);
                recordingTv.setText(R.string.press_to_record);
                recordingTv.setTextColor(Color.BLACK);
                recordingTv.setBackgroundResource(R.drawable.apply_recording_btn_bg);
                recordingTv.setVisibility(View.VISIBLE);

                break;
            case R.id.apply_playing_audio_ll:
                stopPlayback();
                break;
            case R.id.detail_apply_confirm_bn:
                // The choice below depends only on voiceFileName: an empty name posts the
                // application now, otherwise the upload runs first.
                progressDialog.show();

                // 有录音时先上传语音，再提交申请
                if (TextUtils.isEmpty(voiceFileName)) {
                    submitApply("");
                } else {
                    uploadVoice();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call creates a new Timer and task. stopCountdown cancels the ones most recently stored
     * in these fields.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new CountdownTask(this);
        // Runs the task immediately and then every 1000 ms on the Timer's own thread, not on the
        // UI thread.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Cancels and clears the task and timer. The null checks let it run even when no countdown was
     * ever started, as in onDestroy.
     */
    private void stopCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public void onEventMainThread(TimerEvent event) {
        // Only timer events tagged "detail" belong to this screen.
        if (event.tag.equals("detail")) {
            if (event.seconds > 0) {
                timerTv.setText(formatDuration(event.seconds));
            } else {
                timerTv.setText("已过期");
                expandButton.setVisibility(View.INVISIBLE);
                findViewById(R.id.detail_timer_title).setVisibility(View.GONE);

                // At expiry a collapsed panel is locked so it cannot be opened. If the panel is
                // already open, the confirm button is disabled and relabelled instead, so no
                // application can be sent.
                if (slidingLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slidingLayout.setEnabled(false);
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setText("无法申请");
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recording and playback stop whenever the screen leaves the foreground. Clearing recorder
        // makes a later stopRecording do nothing, and playVoiceMemo fetches the player again.
        if (recorder != null) {
            recorder.setRecording(false);
            recorder = null;
            // A take still in progress is dropped and the record button is restored.
            if (recordingTv.getVisibility() == View.VISIBLE) {
                voiceFileName = "";
                voiceLength = 0;
                recordingTv.setText(R.string.press_to_record);
                recordingTv.setTextColor(Color.BLACK);
                recordingTv.setBackgroundResource(R.drawable.apply_recording_btn_bg);
            }
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    /**
     * Nothing is restored on resume: recording and playback stay stopped as onPause left them
     * until the user starts them again.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
