/*
 * Shows one applicant for the request whose id is in the host activity's Intent extra "id", and
 * lets the user call, chat, play a voice note, pay, confirm completion, rate or complain. Every
 * screen state comes from loadApplicantDetail, whose ApplicantLoadCallback fills the fields below.
 * The score, complaint and complete requests each reload it on success, and so do AEvents for the
 * same request. The payment countdown runs on a java.util.Timer whose PayCountdownTask posts
 * TimerEvents back through EventBus on the main thread, so the display updates only while the
 * fragment is registered between onResume and onPause. Audio shares one AudioPlayer and one
 * Handler that stops it after the note's length.
 */
package com.alnevia.ppcourier.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.OrderStatusAdapter;
import com.alnevia.ppcourier.activity.ChatDetailActivity;
import com.alnevia.ppcourier.activity.PayActivity;
import com.alnevia.ppcourier.audio.AudioPlayer;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.ListViewForScrollView;
import com.alnevia.ppcourier.custom_view.RatingView;
import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.event.TimerEvent;
import com.alnevia.ppcourier.util.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ApplicantFragment extends Fragment implements View.OnClickListener, ComplaintListener {

    ProgressDialog progressDialog;

    private ScrollView scrollView;

    //申请人详情
    CircleImageView avatarView;
    TextView nicknameView;
    TextView applyTimeView;
    TextView textMsgView;
    TextView executeTimeView;
    LinearLayout audioLayout;
    private View audioView;
    TextView audioLengthView;
    /**
     * Length of the voice note in seconds, as sent by the server; playback is stopped after
     * audioDuration * 1000 ms.
     */
    int audioDuration = 0;
    /**
     * Remote voice note URL; its last path segment names the cached file in the audio directory.
     */
    String audioUrl = "";
    String textMessage;
    String nickname;
    String avatarUrl;
    String chatId;

    //申请人状态记录
    private ListViewForScrollView statusList;
    /**
     * Backing list shared with statusAdapter; the loader clears and refills this same instance, so
     * the adapter is never replaced.
     */
    List statusItems;
    OrderStatusAdapter statusAdapter;

    //操作按钮
    LinearLayout buttonsLayout;
    private TextView completeButton;
    TextView complaintButton;
    ImageView phoneButton;
    ImageView chatButton;
    String phoneNumber;

    //显示操作状态
    TextView statusTip;

    //评分提示
    RatingView ratingView;

    //投诉状态
    LinearLayout complaintLayout;
    TextView complaintStatusText;
    TextView complaintContentText;

    //支付相关
    LinearLayout contactLayout;
    LinearLayout payTimerLayout;

    private TextView payTimerText;
    TextView payButton;

    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Seconds left to pay. PayCountdownTask decrements it on the Timer thread and the TimerEvent
     * handler reads it on the main thread.
     */
    int payCountdown = 0;

    //applicationId
    String applyId;

    //申请人状态为6时显示
    TextView completeTip;

    //申请人状态为4时显示
    TextView applyStatusTip;

    private AnimationDrawable audioAnimation;

    AudioPlayer audioPlayer;

    /**
     * Built with the no-arg constructor, so it posts to the looper of the thread that creates the
     * fragment. It holds at most one pending stop, because both play paths clear it before
     * posting.
     */
    final Handler audioStopHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container is not used to resolve the root's layout
        // params.
        View view = inflater.inflate(R.layout.fragment_applicant_and_status, null);

        // One progress dialog is reused by the complete and complaint flows, and whichever
        // callback ends a flow dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);

        scrollView = (ScrollView) view.findViewById(R.id.order_applicant_scroll_view);

        completeTip = (TextView) view.findViewById(R.id.complete_tip_tv);

        contactLayout = (LinearLayout) view.findViewById(R.id.contact_ll);

        avatarView = (CircleImageView) view.findViewById(R.id.order_applicant_circle_image_view);
        nicknameView = (TextView) view.findViewById(R.id.order_applicant_nickname);
        applyTimeView = (TextView) view.findViewById(R.id.order_applicant_apply_time);
        textMsgView = (TextView) view.findViewById(R.id.order_applicant_text_msg);
        executeTimeView = (TextView) view.findViewById(R.id.order_applicant_execute_time);
        audioLayout = (LinearLayout) view.findViewById(R.id.order_applicant_audio_ll);
        audioView = view.findViewById(R.id.order_applicant_audio_view);
        audioView.setOnClickListener(this);
        audioLengthView = (TextView) view.findViewById(R.id.order_applicant_audio_length);
        audioAnimation = (AnimationDrawable) audioView.getBackground();

        buttonsLayout = (LinearLayout) view.findViewById(R.id.buttons_ll);

        completeButton = (TextView) view.findViewById(R.id.complete_btn);
        complaintButton = (TextView) view.findViewById(R.id.complaint_btn);
        completeButton.setOnClickListener(this);
        complaintButton.setOnClickListener(this);

        chatButton = (ImageView) view.findViewById(R.id.chat_iv);
        phoneButton = (ImageView) view.findViewById(R.id.phone_iv);
        chatButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);

        statusTip = (TextView) view.findViewById(R.id.status_tip);

        applyStatusTip = (TextView) view.findViewById(R.id.apply_status_4_tip);

        ratingView = (RatingView) view.findViewById(R.id.rating_view);
        // Submit on the rating view goes through RatingClickListener, which checks for a non-zero
        // rating before calling submitScore.
        ratingView.submitButton.setOnClickListener(new RatingClickListener(this));

        payTimerLayout = (LinearLayout) view.findViewById(R.id.timer_for_pre_user_ll);
        payTimerText = (TextView) view.findViewById(R.id.pay_timer_tv);
        payButton = (TextView) view.findViewById(R.id.pay_tv);
        payButton.setOnClickListener(this);

        complaintLayout = (LinearLayout) view.findViewById(R.id.complaint_ll);
        complaintStatusText = (TextView) view.findViewById(R.id.complaint_status_tv);
        complaintContentText = (TextView) view.findViewById(R.id.complaint_content_tv);

        statusList = (ListViewForScrollView) view.findViewById(R.id.order_applicant_status_list);
        // Starts empty; rows appear only after the first successful load.
        statusItems = new ArrayList();
        statusAdapter = new OrderStatusAdapter(getActivity(), statusItems);
        statusList.setAdapter(statusAdapter);

        // The first load starts here. Its result arrives asynchronously in ApplicantLoadCallback,
        // which relies on every view above already being bound.
        loadApplicantDetail();
        // Keeps the embedded list from taking focus, then scrolls the page to just below its top.
        statusList.setFocusable(false);
        scrollView.smoothScrollTo(0, 20);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the Timer thread; without this the task would keep ticking after the fragment is
        // destroyed.
        stopCountdown();
    }

    public void onEventMainThread(AEvent e) {
        // Events for other requests are ignored by comparing against the Intent's "id" extra.
        // TextUtils.equals treats two nulls as equal.
        if(!TextUtils.equals(e.requestId, getActivity().getIntent().getStringExtra("id"))) {
            return ;
        }

        // Types 0, 1 and 2 all reload the detail; any other type does nothing.
        switch (e.type) {
            case 0:
                loadApplicantDetail();
                break;

            case 1:
                loadApplicantDetail();
                break;

            case 2:
                loadApplicantDetail();
                break;

        }

    }

    public void onEventMainThread(TimerEvent e) {
        // The text shows the field, not the event's value. The task posts the count before
        // decrementing, so starting from payCountdown 3 the ticks show "2秒", then "1秒". Once the
        // field reaches 0 the text becomes "已过期", the pay button and status tip are hidden and the
        // timer is cancelled.
        if (e.tag.equals("pay")) {
            if (payCountdown > 0) {
                payTimerText.setText(payCountdown + "秒");
            } else {
                payTimerText.setText("已过期");
                payButton.setVisibility(View.GONE);
                statusTip.setVisibility(View.GONE);
                stopCountdown();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, posted TimerEvents and AEvents are not received here. The Timer itself
        // keeps running until onDestroy.
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        // Playback stops when the screen leaves the foreground; playAudio fetches the shared
        // instance again on the next play.
        if(audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from resume to pause, paired with the unregister in onPause.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    void loadApplicantDetail() {
        // Each request builds its own client with the system's http.agent user agent.
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));

        // The GET query carries the session token and the request id from the Intent.
        final String url = UserSession.getHttpUrlPrefix() +
                "?r=request/applicant&token=" + UserSession.getToken() + "&requestid=" +
                getActivity().getIntent().getStringExtra("id");
        com.lidroid.xutils.util.LogUtils.d(url);
        // Zero expiry stops a reload from being answered by the client's cache of an earlier GET
        // of the same URL. This matters because every action refreshes through this URL.
        httpClient.configDefaultHttpCacheExpiry(0L);

        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new ApplicantLoadCallback(this));
    }

    /**
     * Posts the rating for the applicant named by applyId, which only the loader sets;
     * ScoreCallback reloads on success.
     */
    void submitScore(int rating, String memo) {
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));

        final String url = UserSession.getHttpUrlPrefix() + "?r=request/send-score-for-poster";

        com.lidroid.xutils.http.RequestParams httpParams = new com.lidroid.xutils.http.RequestParams();
        httpParams.addBodyParameter("token", UserSession.getToken());
        httpParams.addBodyParameter("applyid", applyId);
        // The rating is sent as its decimal string, e.g. 4 becomes "4".
        httpParams.addBodyParameter("score", "" + rating);
        httpParams.addBodyParameter("memo", memo);

        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, httpParams, new ScoreCallback(this));
    }

    /**
     * Called by ComplaintDialogFragment, which onClick wires to this fragment, with the text the
     * user entered.
     */
    @Override
    public void onComplaintConfirm(String content) {
        // Shows the shared progress dialog only if it is not already up; ComplaintCallback
        // dismisses it on every outcome.
        if(progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        postComplaint(content);
    }

    void startCountdown() {
        // a reload may start the countdown again; drop the running one first
        stopCountdown();
        // A fresh Timer is needed each time, because a cancelled Timer cannot schedule again.
        countdownTimer = new Timer();
        countdownTask = new PayCountdownTask(this);
        // There is no initial delay, then one tick per second, so the first TimerEvent is posted
        // right away.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Posts the complaint for applyId. It is reached only through onComplaintConfirm, which has
     * already shown the progress dialog.
     */
    private void postComplaint(final String content) {
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));

        final String url = UserSession.getHttpUrlPrefix() + "?r=request/complaint";

        com.lidroid.xutils.http.RequestParams httpParams = new com.lidroid.xutils.http.RequestParams();
        httpParams.addBodyParameter("token", UserSession.getToken());
        httpParams.addBodyParameter("applyid", applyId);
        httpParams.addBodyParameter("content", content);

        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, httpParams, new ComplaintCallback(this));
    }

    /**
     * Cancels the task and the Timer and clears both references. When nothing runs, the null
     * checks make it a no-op, so startCountdown and the expiry handler can call it
     * unconditionally.
     */
    private void stopCountdown() {
        if(countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        if(countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Called from ConfirmCompleteListener after the user confirms. The progress dialog is already
     * showing and stays up until the reload started by CompleteOrderCallback finishes.
     */
    void completeOrder() {
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));

        final String url = UserSession.getHttpUrlPrefix() + "?r=request/complete";

        com.lidroid.xutils.http.RequestParams httpParams = new com.lidroid.xutils.http.RequestParams();
        httpParams.addBodyParameter("token", UserSession.getToken());
        httpParams.addBodyParameter("applyid", applyId);

        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, httpParams, new CompleteOrderCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.phone_iv:
                // Opens the dialer with the number filled in rather than placing the call; the
                // loader hides this button when the number is empty.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(
                                new StringBuilder()
                                        .append("tel:")
                                        .append(phoneNumber)
                                        .toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                break;

            case R.id.chat_iv:
                Intent chatIntent = new Intent(getActivity(), ChatDetailActivity.class);
                // Extras keyed "msgeeid", "nickname" and "2x" carry the applicant's user id,
                // nickname and avatar URL into the chat screen.
                chatIntent.putExtra("msgeeid", chatId);
                chatIntent.putExtra("nickname", nickname);
                chatIntent.putExtra("2x", avatarUrl);
                getActivity().startActivity(chatIntent);
                break;

            case R.id.order_applicant_audio_view:
                // Toggles playback: a playing note is stopped. Otherwise playback starts, or a
                // download begins if the file is not cached.
                if(audioPlayer != null && audioPlayer.isPlaying()) {
                    stopAudio();
                } else {
                    playAudio();
                }
                break;

            case R.id.pay_tv:
                Intent payIntent = new Intent(getActivity(), PayActivity.class);
                // The payment screen receives the apply id as "aid" and the request id as "rid",
                // plus the avatar URL and nickname.
                payIntent.putExtra("aid", applyId);
                payIntent.putExtra("rid", getActivity().getIntent().getStringExtra("id"));
                payIntent.putExtra("url", avatarUrl);
                payIntent.putExtra("nickname", nickname);
                getActivity().startActivity(payIntent);
                break;

            case R.id.complete_btn:
                // Asks for confirmation. Only "是" triggers ConfirmCompleteListener; "否" has no
                // listener and just closes the dialog.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle("确定交易已完成？")
                        .setPositiveButton("是", new ConfirmCompleteListener(this))
                        .setNegativeButton("否", null);

                alertBuilder.show();
                break;

            case R.id.complaint_btn:
                // The dialog reports the entered text back through onComplaintConfirm.
                ComplaintDialogFragment complaintDialog = new ComplaintDialogFragment();
                complaintDialog.setListener(this);
                complaintDialog.show(getFragmentManager(), "ComplaintFragment");
                break;
        }
    }

    private void playAudio() {
        // The animation starts before the file check, so it also runs during a download;
        // AudioDownloadCallback stops it if the download fails.
        audioAnimation.start();

        if(audioPlayer == null) {
            audioPlayer = AudioPlayer.getInstance();
        }

        // Keeps the URL from its last separator on, separator included. For example,
        // ".../voice/a1.amr" gives "/a1.amr", which is appended to the audio directory path.
        final String filename = audioUrl.substring(audioUrl.lastIndexOf(File.separator));
        final File file = new File(CommonUtils.getAudioDir(getActivity()).toString() + File.separator + filename);

        if(file.exists()) {
            audioPlayer.play(file.toString());

            // Clears any stop still pending from an earlier play so it cannot cut this one short.
            // It then schedules a stop after the note's length, e.g. 5 seconds gives 5000 ms.
            audioStopHandler.removeCallbacksAndMessages(null);
            audioStopHandler.postDelayed(new StopAudioRunnable(this), audioDuration * 1000);

        } else {

            // not cached yet, download before playing
            HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));

            // The download target is the cache file itself, so the next play finds it and skips
            // the network; the two false flags turn off resume and rename.
            httpClient.download(audioUrl, file.toString(),
                    false, false, new AudioDownloadCallback(this, file));

        }

    }

    final void stopAudio() {
        // Resets the animation to its first frame so the icon looks idle after stopping.
        audioAnimation.stop();
        audioAnimation.selectDrawable(0);

        // The player is stopped only while playing. After onPause it is null, and only the
        // animation is reset.
        if(audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }

    }
}
