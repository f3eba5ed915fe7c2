/*
 * Activity that, while in the foreground, receives push events from the greenrobot EventBus on the
 * main thread and shows each as a Crouton popup. AEvent and BEvent first fetch details over HTTP
 * and let a callback build the popup. CertifyResultEvent builds its popup directly.
 * PushRequestEvent inflates a larger popup and leaves filling and showing it to
 * RequestDetailCallback. Registration and MyApplication.enable happen in onResume and are undone
 * in onPause, so events posted while paused do not reach this activity. The MediaPlayer is made
 * lazily by playSound and released in onDestroy.
 */
package com.alnevia.ppcourier.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.LocationState;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.crash.AppManager;
import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.event.BEvent;
import com.alnevia.ppcourier.event.CertifyResultEvent;
import com.alnevia.ppcourier.event.PushRequestEvent;
import com.alnevia.ppcourier.util.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

public class PushEventActivity extends android.support.v4.app.FragmentActivity {

    /**
     * Created on the first playSound and reused after that. It is reset to null in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Package-private so the callbacks in this package can call it. Any failure in creating or
     * starting the player is logged and the popup still stands.
     */
    void playSound() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(this, R.raw.shake_match);
                mediaPlayer.start();
            }
            else {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppManager tracks this activity from creation until onDestroy removes it.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
        // Clears popups so none stays bound to the destroyed activity.
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Acts only when MyApplication.isNotModeA returns true for the request id. Type 1 fetches
     * request detail for PublishTimeoutCallback, type 0 fetches the applicant list for
     * ApplicantListCallback, and other types are ignored.
     */
    public void onEventMainThread(AEvent event) {
        if (MyApplication.isNotModeA(event.requestId)) {
            if (event.type == 1) {
                // The system http.agent property is used as the user agent.
                HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
                // A cache expiry of 0 makes each push fetch current data instead of a cached
                // reply.
                httpUtils.configDefaultHttpCacheExpiry(0L);
                String geturl = UserSession.getHttpUrlPrefix() + "?r=request/detail&token=" + UserSession.getToken() + "&requestid=" + event.requestId;
                // Removes the token segment so the logged URL omits the session token.
                DebugLog.logHttp(geturl.replace("&token=" + UserSession.getToken(), ""));
                httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, geturl, new PublishTimeoutCallback(this, event));
            }
            else if (event.type == 0) {
                HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
                String geturl = UserSession.getHttpUrlPrefix() + "?r=request/applicant&token=" + UserSession.getToken() + "&requestid=" + event.requestId;
                DebugLog.logHttp(geturl.replace("&token=" + UserSession.getToken(), ""));
                httpUtils.configDefaultHttpCacheExpiry(0L);
                httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, geturl, new ApplicantListCallback(this, event));
            }
        }

    }


    /**
     * Only type 0 with isNotModeB true sends a query. Other BEvents are ignored here.
     */
    public void onEventMainThread(BEvent event) {
        if (MyApplication.isNotModeB(event.requestId)) {
            if (event.type == 0) {
                HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
                String geturl = UserSession.getHttpUrlPrefix() + "?r=request/detail-for-applicant&token=" + UserSession.getToken() + "&requestid=" + event.requestId;
                httpUtils.configDefaultHttpCacheExpiry(0L);
                DebugLog.logHttp(geturl.replace("&token=" + UserSession.getToken(), ""));
                httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, geturl, new ApplicantStatusCallback(this, event));
            }
        }

    }


    /**
     * Needs no network call. resultCode 1 gives the success title and every other value the
     * failure title. The event message becomes the body.
     */
    public void onEventMainThread(CertifyResultEvent event) {
        View view = getLayoutInflater().inflate(R.layout.view_push_status_update, null);
        CircleImageView headView = (CircleImageView) view.findViewById(R.id.head_iv);
        headView.setImageResource(R.drawable.ic_launcher);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        if (event.resultCode == 1) {
            title_tv.setText("认证成功");
        }
        else {
            title_tv.setText("认证失败");
        }
        content_tv.setText(event.message);
        view.findViewById(R.id.root_ll).setOnClickListener(new CertifyClickListener(this));
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
        de.keyboardsurfer.android.widget.crouton.Crouton popupWindow = de.keyboardsurfer.android.widget.crouton.Crouton.make(this, view);
        popupWindow.setConfiguration(new de.keyboardsurfer.android.widget.crouton.Configuration.Builder()
                        .setDuration(10000)
                        .build()
        );
        popupWindow.show();
        playSound();
    }


    /**
     * Here event.content carries the request id used in the query and in PushDetailClickListener.
     */
    public void onEventMainThread(PushRequestEvent event) {
        View view = getLayoutInflater().inflate(R.layout.view_push_popup, null);
        LinearLayout click_for_detail_ll = (LinearLayout) view.findViewById(R.id.click_for_detail_ll);
        CircleImageView head_iv = (CircleImageView) view.findViewById(R.id.head_iv);

        ImageView icon_iv = (ImageView) view.findViewById(R.id.type_icon_iv);
        TextView type_tv = (TextView) view.findViewById(R.id.type_tv);

        TextView dis_tv = (TextView) view.findViewById(R.id.distance_tv);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        TextView price_tv = (TextView) view.findViewById(R.id.price_tv);

        RelativeLayout click_for_list_rl = (RelativeLayout) view.findViewById(R.id.click_for_list_rl);
        TextView more_push_tv = (TextView) view.findViewById(R.id.more_push_tv);


        // The breathing animation on the head image starts before any data arrives.
        Animator animator = AnimatorInflater.loadAnimator(this, R.animator.breath_anim);
        animator.setTarget(head_iv);
        animator.start();

        click_for_detail_ll.setOnClickListener(new PushDetailClickListener(this, event));
        click_for_list_rl.setOnClickListener(new PushListClickListener2(this));

        HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
        String geturl;
        // The user's coordinates are appended only when LocationState reports them fresh.
        if (LocationState.isFresh()) {
            geturl = UserSession.getHttpUrlPrefix() + "?r=request/detail-for-applicant&token=" + UserSession.getToken() + "&requestid=" + event.content + "&userlat=" + LocationState.getLatitude() + "&userlng=" + LocationState.getLongitude();
        }
        else {
            geturl = UserSession.getHttpUrlPrefix() + "?r=request/detail-for-applicant&token=" + UserSession.getToken() + "&requestid=" + event.content;
        }
        httpUtils.configDefaultHttpCacheExpiry(0L);
        DebugLog.logHttp(geturl.replace("&token=" + UserSession.getToken(), ""));
        // The found views and the inflated root go to the callback, which fills them and shows the
        // popup only if the reply matches RequestCounter's tag.
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, geturl, new RequestDetailCallback(this, head_iv, icon_iv, type_tv, title_tv, price_tv, more_push_tv, dis_tv, view));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // disable and unregister mirror the enable and register in onResume, keeping the pair
        // balanced across pause and resume.
        MyApplication.disable();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.enable();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

}
