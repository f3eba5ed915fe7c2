/*
 * Shows a request's details above a sliding apply panel, where a courier picks a deadline, adds a
 * typed or recorded voice memo, and submits an application. The confirm button either posts the
 * application at once or first uploads the recorded .ogg file, whose reply goes to
 * ApplyDialogCallback. Event-bus handlers feed the screen its state. ApplyTimeoutEvent can start a
 * countdown whose TimerEvent ticks update the timer text and lock the form at zero, and a
 * LocationEvent with tag 3 fills in the address after onCreate starts the location service.
 * voiceFileName and voiceLength are shared by recording, playback, deletion and submission, and an
 * empty name means there is no voice memo.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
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

/**
 * The starting intent must carry the request id in the "id" extra, which submitApply sends as
 * requestid.
 */
public class BApplyDialogActivity extends PushEventActivity implements View.OnClickListener {

    private RequestDetailFragment detailFragment;
    private Button confirmButton;
    private TextView timerText;
    private android.support.v4.app.FragmentManager fragmentManager;
    InputMethodManager inputMethodManager;
    TextView expandView;
    SlidingUpPanelLayout slidingPanel;
    /**
     * Seconds left until the apply deadline, set from an ApplyTimeoutEvent of type 1 before the
     * countdown starts.
     */
    int remainingSeconds = 0;
    private GridView timeGrid;
    /**
     * Six deadline choices in grid order. The first value of each triple is its selected flag, 1
     * for the chosen one, and the other two are its unchecked and checked drawables.
     */
    List<IntTriple> timeOptions;
    ApplyTimeAdapter timeAdapter;
    private TextView addressText;
    ProgressDialog progressDialog;
    long timestamp;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Last position from a tag-3 LocationEvent; both stay 0 until one arrives.
     */
    private double latitude = 0;
    private double longitude = 0;

    private LinearLayout dragView;

    // 语音备注
    private TextView recordingText;
    EditText memoEdit;
    private ImageView editIcon;
    private RelativeLayout playAudioLayout;
    private TextView playTimeText;

    AudioRecorder recorder;
    private Thread recordThread;
    private ImageView playDeleteIcon;
    private LinearLayout playingAudioLayout;
    private View playingAudioView;
    private AnimationDrawable playingAnimation;
    private AudioPlayer player;
    /**
     * Name of the current recording inside the app's audio directory. Empty means there is no
     * voice memo, and then the confirm button skips the upload.
     */
    String voiceFileName = "";
    /**
     * Whole seconds of the kept recording, rounded up by stopRecording. It is sent as voicelength
     * and sets when playback is treated as finished.
     */
    private int voiceLength = 0;


    /**
     * Posts the application with the session token, the request id from the intent and the chosen
     * deadline in seconds. A non-empty voiceId wins and is sent with voiceLength. Only without one
     * is the typed memo sent as mark, and an empty memo sends neither field. ApplyResultCallback
     * handles the reply.
     */
    void submitApply(String voiceId) {

        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        String httpUrlPrefix = UserSession.getHttpUrlPrefix();
        String url = httpUrlPrefix + "?r=request/apply";
        DebugLog.logHttp(url);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("requestid", getIntent().getStringExtra("id"));
        params.addBodyParameter("endtime", "" + getEndTimeSeconds());
        if (!TextUtils.isEmpty(voiceId)) {
            params.addBodyParameter("voiceid", voiceId);
            params.addBodyParameter("voicelength", "" + voiceLength);
        } else if (!TextUtils.isEmpty(memoEdit.getText().toString())) {
            params.addBodyParameter("mark", memoEdit.getText().toString());
        }

        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new ApplyResultCallback(this));
    }

    /**
     * Splits seconds into whole minutes and the remainder, each followed by a localised unit
     * string; for example, 125 gives 2 minutes and 5 seconds.
     */
    private String formatTime(int remainingSeconds) {
        int mins = remainingSeconds / 60;
        int secs = remainingSeconds % 60;


        return mins + getResources().getString(R.string.minute) + secs + getResources().getString(R.string.second);
    }

    /**
     * Swaps the idle play bar for the animated playing bar, then plays the recording from the
     * audio directory if the file exists. It posts RefreshRunnable after voiceLength seconds, so a
     * 3-second memo schedules it 3000 ms later.
     */
    private void playVoiceMemo() {
        playingAudioLayout.setVisibility(View.VISIBLE);
        playAudioLayout.setVisibility(View.GONE);
        playingAnimation.start();
        if (player == null) {
            player = AudioPlayer.getInstance();
        }

        File audioFile;
        audioFile = new File(CommonUtils.getAudioDir(BApplyDialogActivity.this).toString() + File.separator + voiceFileName);
        if (audioFile.exists()) {
            player.play(audioFile.toString());
            Handler handler = new Handler();
            handler.postDelayed(new RefreshRunnable(this), voiceLength * 1000);
        }
    }


    /**
     * Restores the idle play bar and rewinds the animation to its first frame, then stops the
     * player only if it is still playing.
     */
    final void stopPlaying() {
        playAudioLayout.setVisibility(View.VISIBLE);
        playingAudioLayout.setVisibility(View.GONE);
        playingAnimation.stop();
        playingAnimation.selectDrawable(0);

        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * Any recorder still held is told to stop and dropped before a new one is made. Each recording
     * gets a fresh name, a UUID with its dashes removed plus .ogg. The recorder runs on its own
     * thread, with its duration reset to 0 before the thread starts.
     */
    final void startRecording() {
        if (recorder != null) {
            recorder.setRecording(false);
            recorder = null;
        }

        recordingText.setText(R.string.release_to_send);
        recordingText.setTextColor(Color.WHITE);
        recordingText.setBackgroundColor(getResources().getColor(R.color.tab_checked));

        voiceFileName = UUID.randomUUID().toString().replaceAll("-", "") + ".ogg";
        recorder = new AudioRecorder(CommonUtils.getAudioDir(BApplyDialogActivity.this).toString() + File.separator + voiceFileName, new EmptyValueListener(this));
        recordThread = new Thread(recorder);
        recorder.setDuration(0);
        recorder.setRecording(true);
        recordThread.start();
    }

    /**
     * Reads the recorder's duration in seconds before stopping it. Under 1 second the file is
     * deleted, the memo state is cleared and the record prompt is restored. Otherwise the memo is
     * kept and the play bar shows its length.
     */
    final void stopRecording() {
        if (recorder != null) {
            float duration = recorder.getDuration();
            String durationStr = duration + "";
            com.lidroid.xutils.util.LogUtils.d(durationStr);
            if (duration < 1) {
                Toast.makeText(BApplyDialogActivity.this, getResources().getString(R.string.record_too_short), Toast.LENGTH_SHORT).show();
                File audioFile;
                audioFile = new File(CommonUtils.getAudioDir(BApplyDialogActivity.this) + File.separator + voiceFileName);
                // A failed delete is ignored; the name and length are cleared below either way.
                try {
                    if (audioFile.exists()) {
                        audioFile.delete();
                    }
                } catch (Exception e) {
                    // do nothing.
                }

                recorder.setRecording(false);
                voiceFileName = "";
                voiceLength = 0;

                editIcon.setVisibility(View.VISIBLE);
                editIcon.setImageResource(R.drawable.edit_icon);
                playAudioLayout.setVisibility(View.GONE);

                recordingText.setText(R.string.press_to_record);
                recordingText.setTextColor(Color.BLACK);
                recordingText.setBackgroundResource(R.drawable.apply_recording_btn_bg);
                recordingText.setVisibility(View.VISIBLE);


            } else {
                // Rounds to whole seconds by truncating and adding 1: 2.4 gives 3 and shows 3",
                // and an exact 3.0 gives 4.
                voiceLength = (int)duration + 1;
                recorder.setRecording(false);
                recordingText.setVisibility(View.GONE);

                playAudioLayout.setVisibility(View.VISIBLE);
                editIcon.setVisibility(View.INVISIBLE);
                playTimeText.setText(voiceLength + "\"");
            }
        }
    }

    /**
     * Back first collapses an expanded or anchored panel; in any other panel state the activity
     * handles back as usual.
     */
    @Override
    public void onBackPressed() {
        if (slidingPanel != null  &&
                (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_expand :
                // Opening the panel requires certification. Uncertified users get a dialog whose
                // positive button is handled by CertifyDialogClickListener, and the panel stays
                // collapsed.
                if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    if (!UserSession.isCertified()) {
                        new AlertDialog.Builder(this)
                                .setMessage("你还没有完成认证，暂时不能接单~")
                                .setNegativeButton("下次再说", null)
                            .setPositiveButton("去认证", new CertifyDialogClickListener(this))
                            .show();
                    } else {
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    }
                } else {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                break;
            case R.id.window_close :
                finish();
                break;
            case R.id.apply_edit_icon :
                // Toggles between voice and text memos. Only one kind is kept, so each switch
                // discards the other.
                if (recordingText.isShown()) {
                    // 切换到编辑备注
                    editIcon.setImageResource(R.drawable.recording_icon);

                    recordingText.setVisibility(View.GONE);
                    memoEdit.setVisibility(View.VISIBLE);

                    memoEdit.requestFocus();
                    inputMethodManager.showSoftInput(memoEdit, 0);

                    // 同时清除录音
                    voiceFileName = "";
                    voiceLength = 0;

                } else {
                    // Back to voice mode: the typed memo is hidden and emptied, so submitApply
                    // will not send it.
                    editIcon.setImageResource(R.drawable.edit_icon);
                    recordingText.setVisibility(View.VISIBLE);

                    memoEdit.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(memoEdit.getWindowToken(), 0);
                    memoEdit.setVisibility(View.GONE);
                    memoEdit.setText("");
                }
                break;
            case R.id.apply_play_audio_rl :
                playVoiceMemo();
                break;
            case R.id.apply_play_delete:
                // Deleting the recording resets the same state as a too-short recording in
                // stopRecording.
                File audioFile;
                audioFile = new File(CommonUtils.getAudioDir(BApplyDialogActivity.this) + File.separator + voiceFileName);
                try {
                    if (audioFile.exists()) {
                        audioFile.delete();
                    }
                } catch (Exception e) {
                    // do nothing.
                }

                voiceFileName = "";
                voiceLength = 0;

                editIcon.setVisibility(View.VISIBLE);
                editIcon.setImageResource(R.drawable.edit_icon);
                playAudioLayout.setVisibility(View.GONE);

                recordingText.setText(R.string.press_to_record);
                recordingText.setTextColor(Color.BLACK);
                recordingText.setBackgroundResource(R.drawable.apply_recording_btn_bg);
                recordingText.setVisibility(View.VISIBLE);
                break;
            case R.id.apply_playing_audio_ll :
                stopPlaying();
                break;
            case R.id.detail_apply_confirm_bn :
                // The progress dialog was set in onCreate not to close on an outside touch, and it
                // stays up while the request is sent.
                progressDialog.show();

                // With no recording, the application goes out at once with an empty voice id;
                // otherwise the file is uploaded first.
                if (TextUtils.isEmpty(voiceFileName)) {
                    submitApply("");
                } else {
                    uploadVoice();
                }

                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android requires window features to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_with_apply_dialog);

        inputMethodManager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        findViewById(R.id.window_close).setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The listener is created here but attached to the panel only after the panel's child
        // views are wired.
        PanelStateListener listener = new PanelStateListener(this);
        expandView = (TextView) findViewById(R.id.detail_expand);
        expandView.setOnClickListener(this);
        timerText = (TextView) findViewById(R.id.detail_timer);


        timeGrid = (GridView) findViewById(R.id.apply_time_grid);
        // Index order here must match the cases in getEndTimeSeconds: 15, 30, 60, 120 and 180
        // minutes, then the rest of the day, which starts selected.
        timeOptions = new ArrayList();
        timeOptions.add(new IntTriple(0, R.drawable.apply_time_15_min_unchecked, R.drawable.apply_time_15_min_checked));
        timeOptions.add(new IntTriple(0, R.drawable.apply_time_30_min_unckecked, R.drawable.apply_time_30_min_checked));
        timeOptions.add(new IntTriple(0, R.drawable.apply_time_1_hour_unchecked, R.drawable.apply_time_1_hour_checked));
        timeOptions.add(new IntTriple(0, R.drawable.apply_time_2_hour_unchecked, R.drawable.apply_time_2_hour_checked));
        timeOptions.add(new IntTriple(0, R.drawable.apply_time_3_hour_unchecked, R.drawable.apply_time_3_hour_checked));
        timeOptions.add(new IntTriple(1, R.drawable.apply_time_the_day_unchecked, R.drawable.apply_time_the_day_checked));
        timeAdapter = new ApplyTimeAdapter(this, timeOptions);
        timeGrid.setAdapter(timeAdapter);
        timeGrid.setOnItemClickListener(new SelectableItemClickListener(this));
        addressText = (TextView) findViewById(R.id.detail_apply_addr_tv);
        confirmButton = (Button) findViewById(R.id.detail_apply_confirm_bn);
        confirmButton.setOnClickListener(this);



        // The detail fragment fills the area above the panel; replace removes any fragment already
        // in that container.
        detailFragment = new RequestDetailFragment();
        fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.detail_container, detailFragment);
        transaction.commit();


        // 语音备注
        editIcon = (ImageView) findViewById(R.id.apply_edit_icon);
        editIcon.setOnClickListener(this);

        recordingText = (TextView) findViewById(R.id.apply_recording_tv);
        memoEdit = (EditText) findViewById(R.id.apply_memo_et);

        playAudioLayout = (RelativeLayout) findViewById(R.id.apply_play_audio_rl);
        playAudioLayout.setOnClickListener(this);
        playTimeText = (TextView) findViewById(R.id.apply_play_time_tv);
        playDeleteIcon = (ImageView) findViewById(R.id.apply_play_delete);
        playDeleteIcon.setOnClickListener(this);


        playingAudioLayout = (LinearLayout) findViewById(R.id.apply_playing_audio_ll);
        playingAudioLayout.setOnClickListener(this);
        playingAudioView = (View) findViewById(R.id.apply_playing_audio_view);

        playingAnimation = (AnimationDrawable) playingAudioView.getBackground();

        recordingText.setOnTouchListener(new PressHoldTouchListener(this));

        dragView = (LinearLayout) findViewById(R.id.drag_view);
        dragView.setOnTouchListener(new HideKeyboardTouchListener(this));

        slidingPanel.setPanelSlideListener(listener);

        // Uncertified users cannot drag the panel open, and a click on the expand label shows the
        // certification dialog instead.
        if (!UserSession.isCertified()) {
            slidingPanel.setEnabled(false);
        }

        // 获取定位
        Intent intent = new Intent(BApplyDialogActivity.this, GetUserLatLngService.class);
        // Tag 3 routes this service's results to this screen; onEventMainThread(LocationEvent)
        // ignores other tags.
        intent.putExtra("tag" , 3);
        startService(intent);
    }

    /**
     * Finds the first option whose flag is 1 and maps its grid index to a deadline in seconds; for
     * example, index 2 gives 3600. The rest-of-day option and the case of no selection both give
     * 0.
     */
    private int getEndTimeSeconds() {
        for (int i = 0; i < timeOptions.size(); i++) {
            IntTriple triple = (IntTriple) timeOptions.get(i);
            if (triple.getStart() == 1) {
                switch (i) {
                    case 0 :
                        return 900;
                    case 1 :
                        return 1800;
                    case 2 :
                        return 3600;
                    case 3 :
                        return 7200;
                    case 4 :
                        return 10800;
                    default :
                        return 0;
                }
            }
        }
        return 0;
    }


    /**
     * Sends the recording as the multipart field app_voice, along with the session token.
     * ApplyDialogCallback handles the reply, and submitApply accepts the resulting voice id as its
     * argument.
     */
    private void uploadVoice() {

        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        File audioFile = new File(CommonUtils.getAudioDir(BApplyDialogActivity.this).toString() + File.separator + voiceFileName);
        params.addBodyParameter("app_voice", audioFile);
        String httpUrlPrefix = UserSession.getHttpUrlPrefix();
        String url = httpUrlPrefix + "?r=appaccess/upload-post-voice";
        DebugLog.logHttp(url);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new ApplyDialogCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown timer, whose background thread would otherwise keep firing after
        // the screen is gone.
        stopCountdown();
    }

    public void onEventMainThread(ApplyTimeoutEvent event) {
        // For type 1, endTime is read as epoch seconds. Otherwise only its sign matters: below
        // 0 means expired, and any other value hides the timer.
        if (event.type == 1) {

            long currentSecs = System.currentTimeMillis() / 1000;
            // For example, an endTime 90 seconds ahead of now gives 90. Zero or a negative
            // value shows the expired state.
            remainingSeconds = (int)(event.endTime - currentSecs);
            if(remainingSeconds > 0) {
                startCountdown();
            } else {
                timerText.setText("已过期");
                slidingPanel.setEnabled(false);
                expandView.setVisibility(View.INVISIBLE);
                findViewById(R.id.detail_timer_title).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.detail_timer_title).setVisibility(View.INVISIBLE);
            if (event.endTime < 0) {
                timerText.setText("已过期");
                slidingPanel.setEnabled(false);
                expandView.setVisibility(View.INVISIBLE);
                findViewById(R.id.detail_timer_title).setVisibility(View.GONE);
            } else {
                timerText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Runs CountdownTask2 at once and then every 1000 ms on the Timer's background thread until
     * stopCountdown cancels it.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new CountdownTask2(BApplyDialogActivity.this);
        countdownTimer.schedule(countdownTask, 0, 1000 );
    }

    private void stopCountdown() {
        // Both fields are nulled, so a second call does nothing.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Only tag 3, the tag this screen's location service was started with, updates the address and
     * coordinates.
     */
    public void onEventMainThread(LocationEvent event) {
        if (event.tag == 3) {
            addressText.setText(event.address);
            latitude = event.latitude;
            longitude = event.longitude;
        }
    }

    /**
     * Handles countdown ticks tagged detail. Above 0, the remaining time is shown. At 0 or below
     * the form is locked: a collapsed panel is disabled so it cannot open, while an open panel
     * stays visible but its confirm button is disabled.
     */
    public void onEventMainThread(TimerEvent event) {
        if (event.tag.equals("detail")) {
            if (event.seconds > 0) {
                timerText.setText(formatTime(event.seconds));
            } else {
                timerText.setText("已过期");
                expandView.setVisibility(View.INVISIBLE);
                findViewById(R.id.detail_timer_title).setVisibility(View.GONE);
                if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slidingPanel.setEnabled(false);
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setText("无法申请");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recording and playback stop when the screen leaves the foreground. The player is nulled,
        // so playVoiceMemo fetches the instance again.
        if (recorder != null) {
            if (recorder.isRecording()) {
                stopRecording();
            }
            recorder = null;
        }
        if (player != null) {
            player.stop();
            player = null;
        }
    }
}
