/*
 * Shows one applicant for a request as a list card and carries out that applicant's actions.
 * Callers fill the card through its setters, then the card library calls setupInnerViewElements to
 * bind those values to the inflated layout, so a value set afterwards is not shown until the views
 * are bound again. The small listener and callback classes in this package hold the card and call
 * back into its package-private members: accept leads to submitOfflineConfirm or openPayActivity,
 * the audio area toggles playAudio and stopAudio, and stop tasks posted on audioStopHandler end
 * playback after the clip length.
 */
package com.alnevia.ppcourier.applicant;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.PayActivity;
import com.alnevia.ppcourier.audio.AudioPlayer;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.CountdownView;
import com.alnevia.ppcourier.util.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.gmariotti.cardslib.library.internal.Card;

import java.io.File;
import java.util.TimeZone;

public class ApplicantCard extends Card {
    private TextView applyTimeView;
    private TextView executeTimeView;
    private TextView acceptButton;
    private TextView nicknameView;
    private TextView audioLengthView;
    private TextView messageView;

    private CircleImageView avatarImage;

    private String applicantId = "";
    /**
     * requestId and phone start as null, unlike the other string fields, which start empty.
     */
    private String requestId;
    String executorId = "";
    String avatarUrl = "";
    String phone;
    String nickname = "";
    private long applyTime = 0L;
    private long executeTime = 0L;
    private String audioPath = "";
    private int audioDuration = 0;
    private String messageText = "";
    /**
     * Compared in setupInnerViewElements with currentTimeMillis()/1000, so it holds a point in
     * time in whole seconds.
     */
    private int expireTime = 0;
    /**
     * A value of 1 hides the countdown; every other value shows it.
     */
    private int requestStatus = 0;
    /**
     * Picks what a confirmed accept does: 1 submits the offline confirmation, 2 opens the payment
     * screen, and any other value does nothing.
     */
    int actionType;

    private View audioView;
    private LinearLayout audioLayout;
    private AnimationDrawable audioAnimation;
    AudioPlayer audioPlayer;
    /**
     * One handler carries every delayed stop task, so clearing it before a new playback drops any
     * stop still pending from an earlier clip.
     */
    final Handler audioStopHandler = new Handler();
    private CountdownView countdownView;
    private ProgressDialog progressDialog = null;
    private ImageView phoneButton;
    private ImageView chatButton;

    public ApplicantCard(Context context) {
        this(context, R.layout.card_applicant_custom_layout);
    }

    public ApplicantCard(Context context, int innerLayout) {
        super(context, innerLayout);
        // The progress dialog is built at construction so showProgress and hideProgress work at
        // any later time; touching outside it does not dismiss it while a request is running.
        initDialog();
    }

    private void initDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
    }
    // 数据交互 方法 start

    /**
     * 请求确认到店接受
     */
    final void submitOfflineConfirm(){
        // The dialog stays up until OfflineConfirmCallback hides it, which it does on success, on
        // a bad status and on failure.
        showProgress();

        // The user agent is the platform default from the http.agent system property; send returns
        // at once and OfflineConfirmCallback handles the reply.
        com.lidroid.xutils.HttpUtils client = new com.lidroid.xutils.HttpUtils(System.getProperty("http.agent"));
        com.lidroid.xutils.http.RequestParams rp = new com.lidroid.xutils.http.RequestParams();
        rp.addBodyParameter("token", UserSession.getToken());
        rp.addBodyParameter("requestid", getRequestId());
        rp.addBodyParameter("executorid", getExecutorId());
        // The route is added as a query parameter to the configured server prefix, which
        // UserSession reloads from preferences when its field is empty.
        String url = UserSession.getHttpUrlPrefix() + "?r=request/offline-confirm";
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, rp, new OfflineConfirmCallback(this));
    }

    /**
     * 进入支付接受页面
     */
    final void openPayActivity(){
        // The payment screen gets the applicant id, request id, nickname and avatar URL under the
        // extras "aid", "rid", "nickname" and "url".
        Intent intent = new Intent(getContext(), PayActivity.class);
        intent.putExtra("aid", getApplicantId());
        intent.putExtra("rid", getRequestId());
        intent.putExtra("nickname", getNickname());
        intent.putExtra("url", getAvatarUrl());
        getContext().startActivity(intent);
    }

    //数据交互 方法  end

    // 对话框 显示/隐藏 逻辑 start

    private void showProgress(){
        // Checking isShowing first makes repeated calls do nothing instead of showing the dialog
        // twice.
        if(null != progressDialog && !progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    final void hideProgress(){
        // Dismisses only a visible dialog, so the callback can call this on every path without
        // checking first.
        if(null != progressDialog && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    // end

    // 音频处理 方法 start

    //播放音频
    final void playAudio(){
        // The animation starts at once, before any download finishes; stopAudio, a failed download
        // or the stop task resets it.
        audioAnimation.start();
        if(null == audioPlayer){
            // The player is fetched on first play and kept in the field that AudioToggleListener
            // and AudioDownloadCallback also read.
            audioPlayer = AudioPlayer.getInstance();
        }

        // The cached file is named after the part of audioPath from its last separator on;
        // audioPath must contain a separator or substring(-1) throws.
        String audioName = audioPath.substring(audioPath.lastIndexOf(File.separator));
        File audioFile = new File(CommonUtils.getAudioDir(getContext()).toString() + File.separator + audioName);
        // A clip already in the audio cache directory plays right away with no network call.
        if(audioFile.exists()){
            audioPlayer.play(audioFile.toString());

            // Pending stops are cleared first so an earlier timer cannot cut this clip short; the
            // new stop fires after audioDuration seconds, e.g. 12 gives 12000 ms.
            audioStopHandler.removeCallbacksAndMessages(null);
            audioStopHandler.postDelayed(new StopAudioTask(this)
                    , getAudioDuration()*1000);
        }else {
            // A missing clip is downloaded to the cache path, and AudioDownloadCallback starts
            // playback once the file is written.
            com.lidroid.xutils.HttpUtils client = new com.lidroid.xutils.HttpUtils(System.getProperty("http.agent"));
            client.download(audioPath, audioFile.toString()
                    , false, false, new AudioDownloadCallback(this, audioFile));
        }
    }

    //停止播放
    final void stopAudio(){
        audioAnimation.stop();
        // Going back to frame 0 leaves the icon in its resting state instead of frozen
        // mid-animation.
        audioAnimation.selectDrawable(0);
        // The player is stopped only when it exists and is playing, so this also works before the
        // first play.
        if(null != audioPlayer && audioPlayer.isPlaying()){
            audioPlayer.stop();
        }
    }

    // end

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        // Reads each field once while binding views and attaching listeners; the setters do not
        // touch views, so new data needs another bind to appear.
        avatarImage = (CircleImageView)view.findViewById(R.id.card_circle_image_view);
        nicknameView = (TextView)view.findViewById(R.id.card_nickname);
        applyTimeView = (TextView)view.findViewById(R.id.card_apply_time);
        acceptButton = (TextView)view.findViewById(R.id.card_btn_accept);

        acceptButton.setOnClickListener(new AcceptClickListener(this));
        audioLayout = (LinearLayout)view.findViewById(R.id.card_audio_ll);
        audioView = view.findViewById(R.id.card_audio_view);
        audioLengthView = (TextView)view.findViewById(R.id.card_audio_length);
        // The audio view's background in the layout must be an AnimationDrawable, or this cast
        // throws ClassCastException.
        audioAnimation = (AnimationDrawable)audioView.getBackground();
        messageView = (TextView)view.findViewById(R.id.card_text_msg);
        //头像图片加载设置
        DisplayImageOptions options = new Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.face_default)
                .showImageOnFail(R.drawable.face_default)
                .showImageOnLoading(R.drawable.face_default)
                .build();
        // The avatar is cached in memory and on disk, and the default face shows while loading, on
        // failure and when the URL is empty.
        ImageLoader.getInstance().displayImage(getAvatarUrl(), avatarImage, options);
        //用户昵称
        nicknameView.setText(getNickname());
        //报价时间
        applyTimeView.setText(CommonUtils.formatRelativeTime(getContext(), getApplyTime(), TimeZone.getDefault()));
        executeTimeView = (TextView)view.findViewById(R.id.card_execute_time);
        executeTimeView.setText(CommonUtils.buildTimeLimitLabel((int) getExecuteTime()));

        countdownView = (CountdownView)view.findViewById(R.id.yuyue_accept_countdown);
        // Status 1 hides the countdown; otherwise it counts the seconds left until expireTime,
        // keyed by the request id, with "剩余时间 " as its label.
        if(getRequestStatus() == 1){
            countdownView.setVisibility(View.GONE);
        } else {
            countdownView.setVisibility(View.VISIBLE);
            countdownView.setCountdown(CommonUtils.secondsUntil(getExpireTime()),
                    getRequestId(), "剩余时间 ");

        }
        // The accept button goes once the expiry has passed: expireTime 1000 at now 1001 s gives
        // -1 and hides it, while at exactly 1000 the difference is 0 and the button stays.
        if(getExpireTime() - System.currentTimeMillis()/1000 < 0){
            acceptButton.setVisibility(View.GONE);
        }


        // Without an audio path the whole audio area is gone, so the toggle listener attached
        // below cannot be tapped; otherwise the length reads like 12" for a 12-second clip.
        if(TextUtils.isEmpty(getAudioPath())){
            audioLayout.setVisibility(View.GONE);
            audioLengthView.setVisibility(View.GONE);
        } else {
            audioLayout.setVisibility(View.VISIBLE);
            audioLengthView.setVisibility(View.VISIBLE);
            audioLengthView.setText(getAudioDuration()+"\"");
        }
        // The text message row shows only when messageText is non-empty.
        if(TextUtils.isEmpty(getMessageText())){
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(getMessageText());
        }

        audioLayout.setOnClickListener(new AudioToggleListener(this));
        phoneButton = (ImageView)view.findViewById(R.id.phone_iv);
        chatButton = (ImageView)view.findViewById(R.id.chat_iv);
        // With no phone number the phone button is hidden, though it still gets its listener
        // below.
        if(TextUtils.isEmpty(phone)){
            phoneButton.setVisibility(View.GONE);
        }

        phoneButton.setOnClickListener(new PhoneClickListener(this));

        chatButton.setOnClickListener(new ChatClickListener(this));
    }

    // set and get methods start

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAudioDuration(int duration) {
        this.audioDuration = duration;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExecutorId() {
        return executorId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    //set and get methods end
}
