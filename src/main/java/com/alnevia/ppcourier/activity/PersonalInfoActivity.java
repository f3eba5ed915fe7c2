/*
 * Shows another user's public profile: onCreate binds the views, reads the "userid" extra, shows a
 * progress dialog and calls loadUserProfile, which sends a GET for that user's profile and hands
 * the response to PersonalInfoHandler. The fields without private (avatar URLs, nickname, score
 * and several views) are reachable from other classes of the package. onClick reads avatarUrl,
 * avatarUrl2x, nickname and score when it opens the picture viewer, the score list or the chat
 * screen, so each click uses whatever values are set at that moment.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener{
	// Action of the intent that shows the chat button when a user is logged in
	public static String VIEW_INFO_FROM_DETAIL_ACTION = "com.alnevia.ppcourier.VIEW_INFO_FROM_DETAIL";

    private LinearLayout backLayout;
    private TextView iconicView1;
    private TextView userIconicView;
    private Typeface iconTypeface;
    ImageView avatarView;
    TextView nicknameView;
    private TextView chatView;
    TextView totalRequestView;
    TextView totalJourneyView;
    ImageView verificationIconView;
    TextView verificationTextView;
    private TextView verificationAreaView;

    private LinearLayout scoreLayout;
    TextView scoreNullView;
    RatingBar scoreRatingBar;

    ProgressDialog progressDialog;
	String avatarUrl;
	String avatarUrl2x;
    DisplayImageOptions imageOptions;
    private String userId;
    String nickname;
    double score;

    /**
     * Builds the request URL from the session prefix, the token and userId; a missing "userid"
     * extra is concatenated as the text null. Each call makes a new HttpUtils that uses the
     * device's http.agent property as its user agent.
     */
    private void loadUserProfile() {
        String userInfoListUrl = UserSession.getHttpUrlPrefix() + "?r=appaccess/user-profile&token=" + UserSession.getToken() + "&userid=" + userId;
        DebugLog.logHttp(userInfoListUrl);

        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        // 180 * 1000L is 180000 ms, three minutes, so xUtils may answer a repeat of the same GET
        // URL from its cache within that window.
        client.configDefaultHttpCacheExpiry(180 * 1000L);
        //进行get请求

        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, userInfoListUrl, new PersonalInfoHandler(PersonalInfoActivity.this));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_info_back_linear_layout:
			finish();
			break;
        // The picture viewer takes a list plus a start index; with avatarUrl as the only entry,
        // indexOf gives 0.
        case R.id.personal_info_iv:
            Intent intent = new Intent(this, PicsDetailActivity.class);
            ArrayList<String> urls = new ArrayList<>();
            urls.add(avatarUrl);
            intent.putExtra("current", urls.indexOf(avatarUrl));
            intent.putStringArrayListExtra("urls", urls);
            startActivity(intent);
            break;
		case R.id.user_info_score_layout:
			// score stays 0 until something sets it, so the score list opens only for a positive
			// score, and 0 or below shows the score_null toast instead.
			if(score > 0){
				Intent scoreIntent = new Intent(this, ScoreListActivity.class);
				scoreIntent.putExtra("id", userId);
				startActivity(scoreIntent);
			}else{
				Toast.makeText(this, getResources().getString(R.string.score_null), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.personal_info_chat:
			// Passes the profile owner's id, nickname and both avatar sizes under the keys the
			// chat screen reads.
			Intent chatIntent = new Intent(this, ChatDetailActivity.class);
			chatIntent.putExtra("msgeeid", userId);
			chatIntent.putExtra("nickname", nickname);
			chatIntent.putExtra("1x", avatarUrl);
			chatIntent.putExtra("2x", avatarUrl2x);
			startActivity(chatIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_info_detail);
		iconTypeface = MyApplication.getIconTypeface();
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		backLayout = (LinearLayout) findViewById(R.id.personal_info_back_linear_layout);
		backLayout.setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.personal_info_iv);
        avatarView.setOnClickListener(this);
		nicknameView = (TextView) findViewById(R.id.personal_info_nickname_tv);
		totalRequestView = (TextView)findViewById(R.id.total_request_tv);
		totalJourneyView = (TextView)findViewById(R.id.total_journey_tv);
		iconicView1 = (TextView) findViewById(R.id.personal_info_action_iconic_1);
        userIconicView = (TextView) findViewById(R.id.personal_info_iconic_user);
        iconicView1.setTypeface(iconTypeface);
        userIconicView.setTypeface(iconTypeface);
		chatView = (TextView) findViewById(R.id.personal_info_chat);
		chatView.setOnClickListener(this);
		scoreLayout = (LinearLayout)findViewById(R.id.user_info_score_layout);
		scoreLayout.setOnClickListener(this);
		scoreNullView = (TextView)findViewById(R.id.user_info_score_null_tv);
		scoreRatingBar = (RatingBar)findViewById(R.id.user_info_score_rating_bar);
        verificationIconView = (ImageView)findViewById(R.id.activity_personal_info_vertification_icon);
        verificationTextView = (TextView) findViewById(R.id.activity_personal_info_vertification_text);
        verificationAreaView = (TextView) findViewById(R.id.activity_personal_info_vertification_area);
        // The default face image is shown while loading, on failure and for an empty URL; loaded
        // images are kept in memory and on disk.
        imageOptions = new Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageOnFail(R.drawable.face_default)
                .showImageOnLoading(R.drawable.face_default)
                .showImageForEmptyUri(R.drawable.face_default).build();
		userId = getIntent().getStringExtra("userid");
        // isEmpty runs first, so a launch with no action never reaches equals on null; the chat
        // button also needs a non-empty session token.
        if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals(VIEW_INFO_FROM_DETAIL_ACTION)
                && !TextUtils.isEmpty(UserSession.getToken())) {
            chatView.setVisibility(View.VISIBLE);
        }
		
		// The dialog goes up before the request is sent, and nothing in this class dismisses it.
		progressDialog.show();
		loadUserProfile();
	}
}
