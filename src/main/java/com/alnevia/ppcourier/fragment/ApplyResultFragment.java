/*
 * Shows an applicant the state of one application to a request. The detail is fetched on each
 * resume and whenever a matching BEvent arrives, and DetailCallback fills the views and the poster
 * and apply fields that the click handlers read later. From here the applicant can rate the
 * poster, file a complaint, dial or chat with the poster, open the balance screen and play a voice
 * note. A location fix from GetUserLatLngService arrives as a LocationEvent and is added to later
 * detail requests. Playback shares audioPlayer and audioStopHandler with DownloadCallback and the
 * stop runnables, which end playback after the note's length.
 */
package com.alnevia.ppcourier.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.ChatDetailActivity;
import com.alnevia.ppcourier.activity.MyBalanceActivity;
import com.alnevia.ppcourier.adapter.ApplyStatusAdapter;
import com.alnevia.ppcourier.audio.AudioPlayer;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.ListViewForScrollView;
import com.alnevia.ppcourier.custom_view.RatingView;
import com.alnevia.ppcourier.event.BEvent;
import com.alnevia.ppcourier.event.LocationEvent;
import com.alnevia.ppcourier.service.GetUserLatLngService;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplyResultFragment extends android.support.v4.app.Fragment implements View.OnClickListener, ComplaintListener {
    /**
     * Read from the launching intent's id extra in onCreateView and sent with every detail
     * request.
     */
    private String requestId = "";
    /**
     * Set by DetailCallback from the apply object and posted by submitScore and sendComplaint, so
     * both send an empty id until a detail load has succeeded.
     */
    String applyId = "";
    private ScrollView scrollView;
    ImageView resultIcon;
    TextView resultTip;
    RatingView ratingView;
    private ListViewForScrollView statusListView;
    /**
     * Backing list of the status adapter; DetailCallback clears and refills this same object so
     * the adapter sees the change.
     */
    List statusItems;
    ApplyStatusAdapter statusAdapter;
    ImageView phoneButton;
    ImageView chatButton;
    TextView executeTimeText;
    LinearLayout contentLayout;
    TextView memoText;
    RelativeLayout playAudioLayout;
    private TextView playTimeText;
    private LinearLayout playingAudioLayout;
    private View playingAudioView;
    private AnimationDrawable playingAnimation;
    /**
     * Voice note length in seconds, taken from the detail reply; it is multiplied by 1000 to get
     * the delay before playback is stopped.
     */
    int audioLength = 0;
    /**
     * Remote URL of the voice note; when it is empty, the play control is not made visible.
     */
    String voiceUrl = "";
    /**
     * Created on first play and released in onPause; DownloadCallback also plays through it once a
     * download finishes.
     */
    AudioPlayer audioPlayer;
    /**
     * Poster fields filled by DetailCallback and passed to the dialer and the chat screen; they
     * stay null until a detail load succeeds.
     */
    String posterId;
    String nickname;
    String avatarUrl2x;
    String phone;
    TextView complaintButton;
    ProgressDialog progressDialog;
    LinearLayout complaintLayout;
    TextView complaintContentText;

    LinearLayout contactLayout;
    LinearLayout balanceLayout;
    private TextView balanceText;

    /**
     * Last fix from a tag 7 LocationEvent; both stay 0 until one arrives.
     */
    private double userLat = 0, userLng = 0;

    /**
     * Holds the pending timed stop for playback; it posts to the looper of the thread that
     * constructed the fragment.
     */
    final Handler audioStopHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bapply_result, null);

        // Asks the location service for a fix; the service echoes tag 7 in the LocationEvent, so
        // onEventMainThread can ignore events that carry other tags.
        Intent i = new Intent(getActivity(), GetUserLatLngService.class);
        i.putExtra("tag", 7);
        getActivity().startService(i);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);

        requestId = getActivity().getIntent().getStringExtra("id");

        scrollView = (ScrollView) v.findViewById(R.id.apply_result_scroll_view);

        resultIcon = (ImageView) v.findViewById(R.id.apply_result_icon);
        resultTip = (TextView) v.findViewById(R.id.apply_result_tip);

        ratingView = (RatingView) v.findViewById(R.id.rating_view);
        // The rating view's own submit button is wired here, so a rating goes through
        // RatingSubmitListener to submitScore.
        ratingView.submitButton.setOnClickListener(new RatingSubmitListener(this));
        statusListView = (ListViewForScrollView) v.findViewById(R.id.apply_status_list);
        statusItems = new ArrayList<Object>();
        statusAdapter = new ApplyStatusAdapter(getActivity(), statusItems);
        statusListView.setAdapter(statusAdapter);

        phoneButton = (ImageView) v.findViewById(R.id.phone_iv);
        chatButton = (ImageView) v.findViewById(R.id.chat_iv);
        phoneButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);

        executeTimeText = (TextView) v.findViewById(R.id.apply_result_execute_time);
        contentLayout = (LinearLayout) v.findViewById(R.id.apply_result_content_ll);
        memoText = (TextView) v.findViewById(R.id.apply_result_memo_tv);
        playAudioLayout = (RelativeLayout) v.findViewById(R.id.apply_result_play_audio_rl);
        playAudioLayout.setOnClickListener(this);
        playTimeText = (TextView) v.findViewById(R.id.apply_result_play_time_tv);
        playingAudioLayout = (LinearLayout) v.findViewById(R.id.apply_result_playing_audio_ll);
        playingAudioLayout.setOnClickListener(this);
        playingAudioView = v.findViewById(R.id.apply_result_playing_audio_view);
        // The indicator's background must be an AnimationDrawable in the layout or this cast
        // fails; playAudio starts it and stopAudio resets it.
        playingAnimation = (AnimationDrawable) playingAudioView.getBackground();

        complaintButton = (TextView) v.findViewById(R.id.applicant_btn);
        complaintButton.setOnClickListener(this);

        complaintLayout = (LinearLayout) v.findViewById(R.id.complaint_ll);
        complaintContentText = (TextView) v.findViewById(R.id.complaint_content_tv);

        contactLayout = (LinearLayout) v.findViewById(R.id.contact_ll);
        balanceLayout = (LinearLayout) v.findViewById(R.id.balance_ll);
        balanceText = (TextView) v.findViewById(R.id.balance_tv);
        balanceText.setOnClickListener(this);

        statusListView.setFocusable(false);
        scrollView.smoothScrollTo(0, 20);
        return v;
    }

    /**
     * Reloads the detail when an event for this same request arrives, comparing against the same
     * intent extra held in requestId. Types 0 to 3 all reload, and any other type is ignored.
     */
    public void onEventMainThread(BEvent event){
        if (TextUtils.equals(event.requestId, getActivity().getIntent().getStringExtra("id"))) {
            switch (event.type){
                case 0 :
                    loadDetail();
                    break;
                case 1 :
                    loadDetail();
                    break;
                case 2 :
                    loadDetail();
                    break;
                case 3 :
                    loadDetail();
                    break;
            }
        }
    }

    /**
     * Stores the fix only for tag 7, the tag this fragment gave the service; the fix takes effect
     * on the next loadDetail.
     */
    public void onEventMainThread(LocationEvent event){
        if (event.tag == 7) {
            userLat = event.latitude;
            userLng = event.longitude;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events arrive only while the
        // fragment is resumed, and each return to the screen reloads the detail.
        de.greenrobot.event.EventBus.getDefault().register(this);
        loadDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // Stops and drops the player so audio does not outlive the visible screen; the next play
        // fetches the instance again.
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    /**
     * Switches to the playing view and starts the animation. If the note is already cached in the
     * local audio directory it plays it; otherwise it downloads the note there and lets
     * DownloadCallback play it.
     */
    private void playAudio() {
        playingAudioLayout.setVisibility(View.VISIBLE);
        playAudioLayout.setVisibility(View.GONE);
        playingAnimation.start();
        if (audioPlayer == null) {
            audioPlayer = AudioPlayer.getInstance();
        }
        // The local name is the URL's tail from its last separator onward, so a later play of the
        // same URL finds the file left by an earlier download.
        String fileName = voiceUrl.substring(voiceUrl.lastIndexOf(File.separator));
        final File file = new File(CommonUtils.getAudioDir(getActivity()).toString() + File.separator + fileName);
        if (file.exists()) {
            audioPlayer.play(file.toString());
            // Clears any stop still pending from an earlier play before scheduling a new one. For
            // example, audioLength 12 posts the stop 12000 ms from now; without the clear, an
            // older timer could cut the new play short.
            audioStopHandler.removeCallbacksAndMessages(null);
            audioStopHandler.postDelayed(new PlayAudioRunnable(this), audioLength * 1000);
        } else {
            HttpUtils httpClientForDownload = new HttpUtils(System.getProperty("http.agent"));
            httpClientForDownload.download(voiceUrl, file.toString(), false, false, new DownloadCallback(this, file));
        }
    }

    /**
     * Returns the views to the idle state and stops the player. Called by a tap on the playing
     * view, by the timed runnables and when a download fails.
     */
    final void stopAudio() {
        // ending view
        playAudioLayout.setVisibility(View.VISIBLE);
        playingAudioLayout.setVisibility(View.GONE);
        playingAnimation.stop();
        // Sets the animation back to its first frame so the idle view does not stay on a
        // mid-animation frame.
        playingAnimation.selectDrawable(0);
        // stop player
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    /**
     * Fetches this applicant's request detail with a GET, and DetailCallback applies the reply to
     * the views. Called on resume, on matching events and after a score or complaint is accepted.
     */
    final void loadDetail() {
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
        String urlByUser;
        // Both values 0 is the unset default, so the location parameters are sent only after a
        // nonzero location has been stored.
        if (userLat != 0 || userLng != 0) {
            urlByUser = UserSession.getHttpUrlPrefix() + "?r=request/detail-for-applicant&token=" +
                    UserSession.getToken() + "&requestid=" + requestId + "&userlat=" + userLat + "&userlng=" + userLng;
        } else {
            urlByUser = UserSession.getHttpUrlPrefix() + "?r=request/detail-for-applicant&token=" +
                    UserSession.getToken() + "&requestid=" + requestId;
        }
        // Zero cache expiry keeps a repeated GET for the same URL from being answered out of the
        // client's cache, so each reload reflects the server's state.
        httpClient.configDefaultHttpCacheExpiry(0L);
        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, urlByUser, new DetailCallback(this));
    }

    /**
     * Posts the rating for the current apply, sending the score as a decimal string (4 becomes
     * "4"); ScoreSubmitCallback reloads the detail on success.
     */
    final void submitScore(int score, String memo) {
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=request/send-score-for-applicant";
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("applyid", applyId);
        params.addBodyParameter("score", "" + score);
        params.addBodyParameter("memo", memo);
        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new ScoreSubmitCallback(this));
    }

    /**
     * Posts the complaint text for the current apply; ComplaintSubmitCallback reloads the detail
     * on success so the complaint section appears.
     */
    private void sendComplaint(String content) {
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=request/complaint";
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("applyid", applyId);
        params.addBodyParameter("content", content);
        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new ComplaintSubmitCallback(this));
    }

    @Override
    public void onComplaintConfirm(String content) {
        sendComplaint(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balance_tv:
                startActivity(new Intent(getActivity(), MyBalanceActivity.class));
                break;
            case R.id.phone_iv:
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                break;
            case R.id.chat_iv:
                // Opens a chat with the poster, using the ids and names stored by the last detail
                // load.
                Intent intent2 = new Intent(getActivity(), ChatDetailActivity.class);
                intent2.putExtra("msgeeid", posterId);
                intent2.putExtra("nickname", nickname);
                intent2.putExtra("2x", avatarUrl2x);
                getActivity().startActivity(intent2);
                break;
            case R.id.applicant_btn:
                // The dialog hands the entered text back through this fragment's
                // onComplaintConfirm.
                ComplaintDialogFragment complaintFragment = new ComplaintDialogFragment();
                complaintFragment.setListener(this);
                complaintFragment.show(getActivity().getSupportFragmentManager(), "ComplaintFragment");
                break;
            case R.id.apply_result_play_audio_rl:
                playAudio();
                break;
            case R.id.apply_result_playing_audio_ll:
                stopAudio();
                break;
        }
    }
}
