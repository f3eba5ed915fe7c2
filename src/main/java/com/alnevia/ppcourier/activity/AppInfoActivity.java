/*
 * About screen showing the app's version name, with rows that open the user agreement, feedback,
 * contact information, an update check and a share page. Row taps pass through a rapid-click guard
 * and are dispatched by view id; the agreement and share rows open WebviewActivity with a title
 * and url extra. The update check is a GET carrying the current version name, answered by
 * UpdateCheckCallback built with this activity. showUpdateDialog gives its confirm button an
 * UpgradeDialogListener holding the download url, and startApkDownload hands such a url to
 * DownloadApkService.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.service.DownloadApkService;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

public class AppInfoActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout backgroundLayout;
	private TextView iconicView;
	private TextView versionNameView;
	private Typeface iconTypeface;
	private LinearLayout protocolLayout; //用户协议
	private LinearLayout feedbackLayout; //意见反馈
	private LinearLayout updateLayout; //检查更新
	private LinearLayout shareLayout; //推荐朋友
	
	/**
	 * The 50 ms cache expiry means a repeated check only reuses a cached answer when it comes
	 * within 50 ms of the previous one.
	 */
	private void checkForUpdate() {
		HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
		
		String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/checkappversion&devicetype=android&appversion="
				+ CommonUtils.getVersionName(this);
		DebugLog.logHttp(url);
		client.configDefaultHttpCacheExpiry(50L);
		client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new UpdateCheckCallback(this));
	}
	
	public void onClick(View v) {
		// The guard runs before the switch, so a too-quick second tap on any row is ignored.
		if(CommonUtils.isRapidClick()){
			return;
		}
		switch(v.getId()){
		case R.id.app_info_protocol:
			Intent intent = new Intent(this, WebviewActivity.class);
			String url = "";
			// Only the language code "en" gets the English agreement page; every other language
			// gets the Chinese one.
			if(CommonUtils.getLanguage2().equals("en")){
				url = "http://www.courier-app.example/protocol/agreement_en.html";
			}else{
				url = "http://www.courier-app.example/protocol/agreement_zh.html";
			}
			intent.putExtra("title", getString(R.string.protocol_title));
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		case R.id.app_info_feedback: //进入到意见反馈界面
			startActivity(new Intent(this,FeedbackActivity.class));
			break;
		case R.id.app_info_contact_us: //进入到联系我们界面
			startActivity(new Intent(this,ContactInfoActivity.class));
			break;
		case R.id.check_app_update: //检测app更新
			// While DownloadApkService reports a download in progress, a toast replaces a new
			// check, so no second download is offered.
			if(DownloadApkService.isDownloading()){
				Toast.makeText(this, getResources().getString(R.string.is_updating), Toast.LENGTH_SHORT).show();
			}else{
				 checkForUpdate();
			}
			break ;
		case R.id.share_to_friends:
			Intent intent2 = new Intent(this, WebviewActivity.class);
			intent2.putExtra("title", getResources().getString(R.string.share_to_friends));
			// The share page address is built from the session's URL prefix with the user id
			// appended.
			intent2.putExtra("url", UserSession.getHttpUrlPrefix() + "?r=share/shareapp&userid="+UserSession.getUserId());
			startActivity(intent2);
			break;
		}
	}
	

	/**
	 * Starts the download service with the url in its "url" extra.
	 */
	final void startApkDownload(String url) {
		Intent i = new Intent(this, DownloadApkService.class);
		i.putExtra("url", url);
		startService(i);
	}

	/**
	 * The message is passed through CommonUtils.trimLines before display; the negative button has
	 * no listener and only dismisses the dialog.
	 */
	final void showUpdateDialog(String msg, final String url) {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.update_dialog_title))
				.setMessage(CommonUtils.trimLines(msg))
				.setPositiveButton(getResources().getString(R.string.update_dialog_p_button), new UpgradeDialogListener(this, url))
                .setNegativeButton(R.string.update_dialog_n_button, null).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_info);
		
		iconTypeface = MyApplication.getIconTypeface();
		backgroundLayout = (LinearLayout) findViewById(R.id.app_info_linear_layout);
		// The background layout and the version label each get their own listener class built with
		// this activity, apart from the shared onClick.
		backgroundLayout.setOnClickListener(new AppInfoCloseListener(this));
		iconicView = (TextView) findViewById(R.id.app_info_action_iconic);
		iconicView.setTypeface(iconTypeface);
		versionNameView = (TextView) findViewById(R.id.app_info_version_name);
		protocolLayout = (LinearLayout) findViewById(R.id.app_info_protocol);
		protocolLayout.setOnClickListener(this);
		feedbackLayout = (LinearLayout) findViewById(R.id.app_info_feedback);
		feedbackLayout.setOnClickListener(this);
		updateLayout = (LinearLayout)findViewById(R.id.check_app_update);
		updateLayout.setOnClickListener(this);
		shareLayout = (LinearLayout) findViewById(R.id.share_to_friends);
		shareLayout.setOnClickListener(this);
		findViewById(R.id.app_info_contact_us).setOnClickListener(this);
		versionNameView.setOnClickListener(new AppInfoClickListener(this));
		// The version name comes from the package manager; on any exception the label keeps its
		// layout text.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionNameView.setText(pi.versionName);
		} catch (Exception e) {
		}

	}
}
