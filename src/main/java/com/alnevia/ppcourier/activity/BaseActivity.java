/*
 * Base for the courier activities: each instance registers itself with AppManager in onCreate and,
 * between onResume and onPause, is subscribed to the EventBus, so its onEventMainThread handlers
 * react to push events only while it is in the foreground. Request-related events start GET
 * requests whose results go to separate callback classes. Certification results and pushed
 * requests build a popup view, which is either shown here as a crouton or handed to a callback.
 * onResume also starts SocketService for a logged-in user and clears notification 10, and
 * playPushSound reuses one MediaPlayer that onDestroy releases.
 */
package com.alnevia.ppcourier.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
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
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseActivity extends Activity {

	private AppManager activityRegistry;

	/**
	 * Created lazily by playPushSound and released in onDestroy; null means no player exists yet.
	 */
	private MediaPlayer shakeSoundPlayer;

	/**
	 * Plays the shake_match raw sound, creating the player on first use and restarting the same
	 * player afterwards; any exception from create or start is logged at debug level and the sound
	 * is skipped.
	 */
	void playPushSound() {
		try {
			if (shakeSoundPlayer == null) {
				shakeSoundPlayer = MediaPlayer.create(this, R.raw.shake_match);
				shakeSoundPlayer.start();
			} else {
				shakeSoundPlayer.start();
			}
		} catch (Exception e) {
			com.lidroid.xutils.util.LogUtils.d(e.getMessage());
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Added here and removed in onDestroy, so the AppManager list holds each activity only
		// from creation to destruction.
		activityRegistry = AppManager.getInstance();
		activityRegistry.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityRegistry.removeActivity(this);
		// Drops any crouton still queued or showing, so a popup from this activity does not
		// outlive it.
		de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
		// Releases the player and clears the field, so a later playPushSound creates a new player
		// instead of starting a released one.
		if (shakeSoundPlayer != null) {
			shakeSoundPlayer.release();
			shakeSoundPlayer = null;
		}
	}

	/**
	 * Handles AEvent only when MyApplication.isNotModeA accepts its request id. Type 1 fetches
	 * request/detail for TimeoutPushCallback, type 0 fetches request/applicant for
	 * ApplicantPushCallback, and any other type is ignored; both send the session token and
	 * request id in the query string.
	 */
	public void onEventMainThread(AEvent event) {
		if (MyApplication.isNotModeA(event.requestId)) {
			if (event.type == 1) {
				HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
				// A cache expiry of 0 keeps xUtils from answering this GET from its cache, so each
				// push gets fresh data; the other requests in this class set the same value.
				httpClient.configDefaultHttpCacheExpiry(0L);
				String url = UserSession.getHttpUrlPrefix() + "?r=request/detail" +
						"&token=" + UserSession.getToken() +
						"&requestid=" + event.requestId;
				DebugLog.logHttp(url);
				httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url,
						new TimeoutPushCallback(this, event));
			} else if (event.type == 0) {
				HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
				String url = UserSession.getHttpUrlPrefix() + "?r=request/applicant" +
						"&token=" + UserSession.getToken() +
						"&requestid=" + event.requestId;
				DebugLog.logHttp(url);
				httpClient.configDefaultHttpCacheExpiry(0L);
				httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url,
						new ApplicantPushCallback(this, event));
			}
		}
	}

	/**
	 * Same pattern as the AEvent handler, gated by isNotModeB instead: only type 0 starts a
	 * request/detail-for-applicant fetch, handled by ApplyResultCallback2.
	 */
	public void onEventMainThread(BEvent event) {
		if (MyApplication.isNotModeB(event.requestId)) {
			if (event.type == 0) {
				HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
				String url = UserSession.getHttpUrlPrefix() + "?r=request/detail-for-applicant" +
						"&token=" + UserSession.getToken() +
						"&requestid=" + event.requestId;
				DebugLog.logHttp(url);
				httpClient.configDefaultHttpCacheExpiry(0L);
				httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url,
						new ApplyResultCallback2(this, event));
			}
		}
	}

	/**
	 * Every certification event both starts the certification web page and shows a status crouton,
	 * whatever the result code.
	 */
	public void onEventMainThread(CertifyResultEvent event) {
		View popup = getLayoutInflater().inflate(R.layout.view_push_status_update, null);
		CircleImageView headsImage = (CircleImageView) popup.findViewById(R.id.head_iv);
		headsImage.setImageResource(R.drawable.ic_launcher);
		TextView titleText = (TextView) popup.findViewById(R.id.title_tv);
		TextView contentText = (TextView) popup.findViewById(R.id.content_tv);
		// Only resultCode 1 counts as success; any other value, such as 0 or 2, gets the failure
		// title.
		if (event.resultCode == 1) {
			titleText.setText("认证成功");
		} else {
			titleText.setText("认证失败");
		}
		contentText.setText(event.message);

		// The page URL carries the user id and the language from CommonUtils.getLanguage2 in its
		// query string and is passed as the url extra.
		Intent intent = new Intent(this, WebviewCertifyActivity.class);
		String url = UserSession.getHttpUrlPrefix() + "?r=certify/usercertify" + "&userid="
				+ UserSession.getUserId() + "&lang=" + CommonUtils.getLanguage2();
		intent.putExtra("url",url);
		startActivity(intent);
		// Clearing first makes this popup replace any crouton already showing instead of waiting
		// in the queue; it then stays for 10000 ms, which is ten seconds.
		de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
		de.keyboardsurfer.android.widget.crouton.Crouton dialog = de.keyboardsurfer.android.widget.crouton.Crouton.make(this, popup);
		dialog.setConfiguration(new de.keyboardsurfer.android.widget.crouton.Configuration.Builder().setDuration(10000).build());
		dialog.show();
		playPushSound();
	}

	/**
	 * Skips the popup when the current activity's local class name, relative to the app package,
	 * is activity.BApplyActivity or activity.BApplyDialogActivity.
	 */
	public void onEventMainThread(PushRequestEvent event) {
		if (getLocalClassName().equals("activity.BApplyActivity")
				|| getLocalClassName().equals("activity.BApplyDialogActivity")) {
			return;
		}
		View popup = getLayoutInflater().inflate(R.layout.view_push_popup, null);
		LinearLayout detailLayout = (LinearLayout) popup.findViewById(R.id.click_for_detail_ll);
		CircleImageView headsImage = (CircleImageView) popup.findViewById(R.id.head_iv);
		ImageView typeImage = (ImageView) popup.findViewById(R.id.type_icon_iv);
		TextView typeText = (TextView) popup.findViewById(R.id.type_tv);
		TextView distanceText = (TextView) popup.findViewById(R.id.distance_tv);
		TextView titleText = (TextView) popup.findViewById(R.id.title_tv);
		TextView priceText = (TextView) popup.findViewById(R.id.price_tv);
		RelativeLayout listLayout = (RelativeLayout) popup.findViewById(R.id.click_for_list_rl);
		TextView morePushText = (TextView) popup.findViewById(R.id.more_push_tv);
		// The breath_anim animator starts on the head image right away, before any data has
		// arrived.
		Animator breathAnim = AnimatorInflater.loadAnimator(this, R.animator.breath_anim);
		breathAnim.setTarget(headsImage);
		breathAnim.start();
		// Tapping the detail area goes to PushRequestClickListener with the event; tapping the
		// list area goes to PushListClickListener.
		detailLayout.setOnClickListener(new PushRequestClickListener(this, event));
		listLayout.setOnClickListener(new PushListClickListener(this));
		HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
		String url;
		// The user's latitude and longitude are added only when LocationState.isFresh() is true;
		// otherwise the same request goes out without them. event.content serves as the request
		// id.
		if (LocationState.isFresh()) {
			url = UserSession.getHttpUrlPrefix() + "?r=request/detail-for-applicant" +
					"&token=" + UserSession.getToken() +
					"&requestid=" + event.content +
					"&userlat=" + LocationState.getLatitude() +
					"&userlng=" + LocationState.getLongitude();
		} else {
			url = UserSession.getHttpUrlPrefix() + "?r=request/detail-for-applicant" +
					"&token=" + UserSession.getToken() +
					"&requestid=" + event.content;
		}
		httpClient.configDefaultHttpCacheExpiry(0L);
		// The popup and its child views are passed to PushRequestUpdateCallback; this method
		// itself does not show the popup.
		httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url,
				new PushRequestUpdateCallback(this, headsImage, typeImage, typeText, titleText, priceText, morePushText, distanceText, popup));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume: MyApplication is disabled and the EventBus subscription removed, so
		// a paused activity gets no onEventMainThread calls and is never registered twice.
		MyApplication.disable();
		de.greenrobot.event.EventBus.getDefault().unregister(this);//unregister eventbus
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.enable();
		// An empty token means SocketService is not started. For a non-empty token, locationReady
		// is cleared and the service is started on every resume; startService on a running service
		// only delivers another start request.
		if (!UserSession.getToken().equals("")) {
			if (MyApplication.locationReady) {
				MyApplication.locationReady = false;
			}
			startService(new Intent(this, SocketService.class));
		}
		((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancel(10);
		// Registering last means handlers run only after MyApplication is enabled and notification
		// 10 is cleared.
		de.greenrobot.event.EventBus.getDefault().register(this);//register eventbus
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logs the local class name under tag NAME; the PushRequestEvent handler compares this
		// same name.
		Log.d("NAME", getLocalClassName());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
