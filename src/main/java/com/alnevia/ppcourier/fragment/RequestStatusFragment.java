/*
 * Shows the status of one posted request: the push and response counts, an optional countdown and
 * a card list of applicants. onCreateView binds the views, reads the request id from the activity
 * intent and starts the first load. loadApplicants sends a GET whose ApplicantListCallback writes
 * into this fragment's package-private fields, and event-bus messages received between onResume
 * and onPause trigger further loads. The countdown is a java.util.Timer running CountdownTask,
 * whose ticks decrement countdownSeconds on the UI thread until stopCountdown or onDestroy cancels
 * it. Cancelling posts to the server through CancelRequestCallback.
 */
package com.alnevia.ppcourier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.APublishActivity;
import com.alnevia.ppcourier.audio.AudioPlayer;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.event.OrderBroadcastMsgEvent;
import com.alnevia.ppcourier.util.CommonUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class RequestStatusFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    TextView pushResultTip;
    CardListView cardList;
    /**
     * Backing list of cardAdapter. ApplicantListCallback clears and refills it, so it must stay
     * the same instance that was passed to the adapter.
     */
    ArrayList cards;
    it.gmariotti.cardslib.library.internal.CardArrayAdapter cardAdapter;
    SmoothProgressBar progressBar;
    LinearLayout pushStatusLayout;
    private TextView pushCountText;
    private TextView applyCountText;
    LinearLayout countdownLayout;
    private TextView countdownText;
    RelativeLayout applyNullLayout;
    ImageView nullApplyIcon;
    TextView nullApplyTipText;
    TextView repostButton;
    TextView cancelButton;

    /**
     * Both are null while no countdown runs; stopCountdown resets them.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;

    private int pushCount = 0;
    private int applyCount = 0;
    /**
     * Set from the intent extra id in onCreateView; used in the list URL and to match broadcast
     * events to this request.
     */
    String requestId = "";
    /**
     * Remaining seconds; set by ApplicantListCallback and decremented by CountdownTickRunnable
     * once per tick.
     */
    int countdownSeconds = 0;
    int countdownType = 0; // 1, pushendtime; 3, timeouttime

    /**
     * load all applicants who apply for that request
     */
    final void loadApplicants() {
        // A detached fragment has no activity to show results in, so no request is sent.
        if (getActivity() == null) {
            return;
        }
        // create request
        HttpUtils aHttpRequest = new HttpUtils(System.getProperty("http.agent"));
        // The token and requestid are sent as query parameters of a GET.
        String url = UserSession.getHttpUrlPrefix() + "?r=request/applicant&token="
                + UserSession.getToken() + "&requestid=" + requestId;
        // log the url without the token
        com.lidroid.xutils.util.LogUtils.d(UserSession.getHttpUrlPrefix() + "?r=request/applicant&requestid=" + requestId);

        // send request
        aHttpRequest.configDefaultHttpCacheExpiry(0L);
        // ApplicantListCallback handles the reply asynchronously.
        aHttpRequest.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url,
                new ApplicantListCallback(this));
    }

    /**
     * Stores the count and renders it through CommonUtils.highlightDigits; pushCountText must
     * already be bound, so this works only after onCreateView.
     */
    final void setPushCount(int count) {
        pushCount = count;
        pushCountText.setText(CommonUtils.highlightDigits("推送" +
                count + "人"));
    }

    /**
     * The first tick runs at once, then one every 1000 ms. The fields are overwritten without
     * cancelling the old timer, so callers stop any running countdown first.
     */
    final void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new CountdownTask(this);
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    final void setApplyCount(int count) {
        applyCount = count;
        applyCountText.setText(CommonUtils.highlightDigits(count +
                "人响应"));
    }

    /**
     * Can be called when nothing is running. A cancelled Timer cannot schedule again, so the
     * fields are cleared and the next startCountdown creates new ones.
     */
    final void stopCountdown() {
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
     * Only countdown types 1 and 3 have a text; for any other type the previous text stays.
     */
    final void updateCountdownText(int seconds) {
        if (countdownType == 1) {
            countdownText.setText(CommonUtils.highlightDigits("剩余接单时间" + seconds + "秒"));
        } else if (countdownType == 3) {
            countdownText.setText(CommonUtils.highlightDigits("剩余确认时间" + seconds + "秒"));
        }
    }

    private void cancelRequest() {
        HttpUtils aHttpRequest = new HttpUtils(System.getProperty("http.agent"));

        // create params
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        // The request id is read again from the activity intent, the same extra that fills
        // requestId.
        params.addBodyParameter("requestid", getActivity().getIntent().getStringExtra("id"));

        // create url
        String url = UserSession.getHttpUrlPrefix() + "?r=request/cancel";
        com.lidroid.xutils.util.LogUtils.d(url);

        // send request
        aHttpRequest.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url,
                params, new CancelRequestCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_1:
                // Only the counter changes here; the shown text is not refreshed.
                pushCount++;
                break;

            case R.id.button_2:
                applyCount++;
                // The list is made visible on the first increment only.
                if (applyCount == 1) {
                    cardList.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.re_repost_button_tv:
                // Opens the publishing screen with a repost action and the same request id.
                Intent intent = new Intent(getActivity(), APublishActivity.class);
                intent.setAction("com.alnevia.ppacorier.REPOST_REQUEST");
                intent.putExtra("id", getActivity().getIntent().getStringExtra("id"));

                startActivity(intent);
                break;

            case R.id.cancel_bn:
                cancelRequest();
                break;

            case R.id.button_3:
                progressBar.setVisibility(View.GONE);
                pushResultTip.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_push_and_applicant, null);
        // Read before loadApplicants below, which puts it in the URL.
        requestId = getActivity().getIntent().getStringExtra("id");

        pushResultTip = (TextView) view.findViewById(R.id.push_result_tip_tv);
        progressBar = (SmoothProgressBar) view.findViewById(R.id.push_result_progress_bar);
        pushStatusLayout = (LinearLayout) view.findViewById(R.id.push_status_ll);
        pushCountText = (TextView) view.findViewById(R.id.push_count_tv);
        applyCountText = (TextView) view.findViewById(R.id.apply_count_tv);
        countdownLayout = (LinearLayout) view.findViewById(R.id.countdown_ll);
        countdownText = (TextView) view.findViewById(R.id.countdown_tv);
        applyNullLayout = (RelativeLayout) view.findViewById(R.id.apply_null_rl);
        nullApplyIcon = (ImageView) view.findViewById(R.id.null_apply_tip_iv);
        nullApplyTipText = (TextView) view.findViewById(R.id.null_apply_tip_tv);

        repostButton = (TextView) view.findViewById(R.id.re_repost_button_tv);
        repostButton.setOnClickListener(this);

        cancelButton = (TextView) view.findViewById(R.id.cancel_bn);
        cancelButton.setOnClickListener(this);

        // Both counts show zero until the first reply arrives.
        setPushCount(0);
        setApplyCount(0);

        // card list adapter
        cardList = (CardListView) view.findViewById(R.id.myList);
        cards = new ArrayList<>();
        cardAdapter = new it.gmariotti.cardslib.library.internal.CardArrayAdapter(getActivity(), cards);
        if (cardList != null) {
            cardList.setAdapter(cardAdapter);
        }
        // Started only after every view and the adapter are bound, because the callback writes
        // into them.
        loadApplicants();

        view.findViewById(R.id.button_1).setOnClickListener(this);
        view.findViewById(R.id.button_2).setOnClickListener(this);
        view.findViewById(R.id.button_3).setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so that no more ticks run for this fragment, and stops the shared
        // AudioPlayer if it is playing.
        stopCountdown();
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
    }

    /**
     * EventBus calls this on the main thread for AEvent posts while the fragment is registered;
     * types 0, 1 and 2 each reload the list, and other types are ignored.
     */
    public void onEventMainThread(AEvent eventCenter) {
        switch (eventCenter.type) {
            case 0:
                loadApplicants();
                break;

            case 1:
                loadApplicants();
                break;

            case 2:
                loadApplicants();
                break;
        }
    }

    public void onEventMainThread(OrderBroadcastMsgEvent orderMsgEvent) {
        // Only broadcasts for this request count. A finished push reloads everything; otherwise
        // only the push count is updated from the broadcast.
        if (!TextUtils.isEmpty(orderMsgEvent.broadcastMsg.getPostId())
                && orderMsgEvent.broadcastMsg.getPostId().equals(requestId)) {
            if (orderMsgEvent.broadcastMsg.getIsFinished() == 1) {
                loadApplicants();
            } else {
                setPushCount(orderMsgEvent.broadcastMsg.getBcastCount());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration follows onResume and onPause, so events posted while the fragment is paused
        // are not delivered to it.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

}
