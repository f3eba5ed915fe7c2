/*
 * Shows and edits the signed-in user's profile, with rows for avatar, nickname, phone, email,
 * password and certification, most of which open another screen. An avatar change runs as a chain:
 * the chooser dialog leads to a gallery or camera result in onActivityResult, then cropPhoto
 * starts ClipPictureActivity, and the crop result triggers uploadPortrait. cropPhoto and
 * uploadPortrait share the photoName field, so a crop must always come before its upload. A
 * nickname comes back from UpdateNicknameActivity and is posted by updateNickname. Phone and email
 * labels are refreshed in onResume, so edits made on the bind or change screens appear on return.
 */
package com.alnevia.ppcourier.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.update_email_phone.BindOrChangePhoneEmailActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.crop_image.ClipPictureActivity;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout backLayout;
	private TextView actionIcon;

	private LinearLayout photoLayout;
	ImageView headImage;
	
	private LinearLayout nicknameLayout;
	TextView nicknameText;
	
	private LinearLayout phoneLayout;
    private TextView phoneText;
    
    private LinearLayout emailLayout;
    private TextView emailText;
    
    private LinearLayout passwordLayout;
    
    private LinearLayout verificationLayout;
    private TextView verificationText;
	
	/**
	 * Shown before the avatar upload and the nickname update, and it cannot be dismissed by
	 * touching outside it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set by cropPhoto and read by uploadPortrait; it names the cache file that the crop writes
	 * and the upload sends.
	 */
	String photoName;
	private String nickname;
	/**
	 * Request codes that onActivityResult tells apart; they are final constants, which the switch
	 * case labels require, and they must stay distinct.
	 */
	private final int pickGalleryRequest = 0;
	private final int takePhotoRequest = 1;
	private final int cropRequest = 2;
	private final int nicknameRequest = 3;

	/**
	 * Binds every row, makes this activity the click listener for each clickable row, and fills
	 * the avatar, nickname and certification label once from UserSession.
	 */
	private void initViews(){

	    progressDialog = new ProgressDialog(this);
	    progressDialog.setCanceledOnTouchOutside(false);

		backLayout = (LinearLayout) findViewById(R.id.edit_info_back_linear_layout);
		backLayout.setOnClickListener(this);

		actionIcon = (TextView) findViewById(R.id.edit_info_action_iconic_1);
		actionIcon.setTypeface(MyApplication.getIconTypeface());
		
		photoLayout = (LinearLayout) findViewById(R.id.edit_info_photo_layout);
		photoLayout.setOnClickListener(this);
		headImage = (ImageView) findViewById(R.id.edit_info_image_view);
		
		// The default face image covers loading, an empty URL and a failed load; the loaded image
		// is cached in memory and on disk.
		DisplayImageOptions displayOptions = new Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.face_default).showImageForEmptyUri(R.drawable.face_default).showImageOnFail(R.drawable.face_default).build();
		ImageLoader.getInstance().displayImage(UserSession.getPicUrl2x(), headImage, displayOptions);
		
		nicknameLayout = (LinearLayout) findViewById(R.id.edit_info_nickname_layout);
		nicknameLayout.setOnClickListener(this);
		nicknameText = (TextView) findViewById(R.id.edit_info_nickname);
		nicknameText.setText(UserSession.getNickname());
		
		phoneLayout = (LinearLayout) findViewById(R.id.edit_info_phone_layout);
		phoneLayout.setOnClickListener(this);
		phoneText = (TextView) findViewById(R.id.edit_info_phone);
		
		emailLayout = (LinearLayout) findViewById(R.id.edit_info_email_layout);
		emailLayout.setOnClickListener(this);
		emailText = (TextView) findViewById(R.id.edit_info_email);
		
		passwordLayout = (LinearLayout) findViewById(R.id.edit_info_pw_layout);
		passwordLayout.setOnClickListener(this);
		
		verificationLayout = (LinearLayout) findViewById(R.id.my_vertification_layout);
		verificationLayout.setOnClickListener(this);
		
		verificationText = (TextView) findViewById(R.id.my_vertification_tv);
		
		// The certification label is only set here, from UserSession.isCertified(), when the views
		// are created.
		if (UserSession.isCertified()) {
			verificationText.setText(getResources().getString(R.string.has_verified));
		} else {
			verificationText.setText(getResources().getString(R.string.has_not_verified));
		}
	}
	
	/**
	 * Sends a multipart POST with the session token, photoName as the photo id, and the cropped
	 * cache file under app_portrait; AvatarUploadCallback handles the reply.
	 */
	private void uploadPortrait(Intent origintaskAsRoot){
		progressDialog.show();
		// The user agent comes from the http.agent system property.
		HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("token", UserSession.getToken());
		params.addBodyParameter("photoid", this.photoName);
		
		params.addBodyParameter("app_portrait", CommonUtils.getCacheFile(this, photoName));
		
		// The route is chosen by the r query parameter appended to the session's URL prefix.
		String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/uploadportraitimg";
		DebugLog.logHttp(url);
		
		httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new AvatarUploadCallback(this));
	}

	/**
	 * Shows the progress dialog only if it is not already showing, then posts the token and new
	 * name; the callback also receives the name it sent.
	 */
	private void updateNickname(String newnickname){
		if (progressDialog != null && !progressDialog.isShowing()) progressDialog.show();

		HttpUtils client = new HttpUtils(System.getProperty("http.agent"));

		String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/updatenickname";
		DebugLog.logHttp(url);

		com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams();
		requestParams.addBodyParameter("token", UserSession.getToken());
		requestParams.addBodyParameter("newname", newnickname);

		client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, requestParams, new ProfileNameUpdateCallback(this, newnickname));
	}
	
	/**
	 * TextUtils.isEmpty treats both null and "" as missing, so either case shows the
	 * email_or_phone_none placeholder instead of the value.
	 */
	private void refreshContactInfo() {
		if (TextUtils.isEmpty(UserSession.getPhoneNumber())) {
			phoneText.setText(getResources().getString(R.string.email_or_phone_none));
		} else {
			phoneText.setText(UserSession.getPhoneNumber());
		}
		if (TextUtils.isEmpty(UserSession.getEmail())) {
			emailText.setText(getResources().getString(R.string.email_or_phone_none));
		} else {
			emailText.setText(UserSession.getEmail());
		}
	}

	/**
	 * Lists the select_pics_array entries in a dialog; the item listener is attached after show()
	 * because it needs the dialog reference that show() returns.
	 */
	private void showPhotoChooser(){
		String[] items = getResources().getStringArray(R.array.select_pics_array);

		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, items));

		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.set_head_image))
				.setView(listView)
				.setNegativeButton(getResources().getString(R.string.cancel_pic), null)
				.show();

		listView.setOnItemClickListener(new PhotoSourceClickListener(this, alertDialog));
	}

	/**
	 * Builds a fresh name for each crop: a UUID with its four hyphens removed leaves 32 hex
	 * characters, plus ".jpg". Earlier crops in the cache therefore keep their files.
	 */
	@SuppressWarnings("deprecation")
	public void cropPhoto(Uri uri){
		photoName = UUID.randomUUID().toString().replace("-","") + ".jpg";
		
		Uri outPutUri = Uri.fromFile(new File(CommonUtils.getCacheFile(this, photoName).getPath()));
		
		Intent cropIntent = new Intent(EditInfoActivity.this, ClipPictureActivity.class);
		cropIntent.setData(uri);
		// The crop screen gets this cache-file URI as its output, and its result comes back under
		// cropRequest.
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
		
		startActivityForResult(cropIntent, cropRequest);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent origintaskAsRoot) {
		super.onActivityResult(requestCode, resultCode, origintaskAsRoot);

		// Any cancelled or failed result is dropped, so none of the cases below runs.
		if (resultCode != Activity.RESULT_OK) return;

		switch (requestCode){
		case pickGalleryRequest:
			// The picker returns a list of paths under "dirs", and only the first one is cropped.
			ArrayList<String> dirs = origintaskAsRoot.getStringArrayListExtra("dirs");
			Uri uri = Uri.fromFile(new File(dirs.get(0)));
			cropPhoto(uri);
			break;
		case takePhotoRequest:
			// The camera result is read from the fixed cache file temp.jpg, so each capture
			// replaces the previous one.
			Uri tempUri = Uri.fromFile(new File(CommonUtils.getCacheFile(this, "temp.jpg").getPath()));
			cropPhoto(tempUri);
			break;
		case cropRequest:
			uploadPortrait(origintaskAsRoot);
			break;
		case nicknameRequest:
			// A missing or empty "text" extra only shows a toast and sends no request.
			if(!TextUtils.isEmpty(origintaskAsRoot.getStringExtra("text"))) {
				nickname = origintaskAsRoot.getStringExtra("text");
				updateNickname(nickname);
			} else {
				Toast.makeText(this, getResources().getString(R.string.edit_nickname_null), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_info_back_linear_layout:
			finish();
			break;
		case R.id.edit_info_photo_layout:
			showPhotoChooser();
			break;
		case R.id.edit_info_nickname_layout:
			startActivityForResult(new Intent(this,UpdateNicknameActivity.class),nicknameRequest);
			break;
		case R.id.edit_info_phone_layout:
			// The flag depends on whether a phone is already stored: none selects binding (0),
			// otherwise changing (1).
			if (TextUtils.isEmpty(UserSession.getPhoneNumber())) {
				Intent intent = new Intent(this,BindOrChangePhoneEmailActivity.class);
				intent.putExtra("flag", 0);//绑定手机
				startActivity(intent);
			} else {
				Intent intent = new Intent(this,BindOrChangePhoneEmailActivity.class);
				intent.putExtra("flag", 1);//修改手机
				startActivity(intent);
			}
			break;
		case R.id.edit_info_email_layout:
			// Same choice for email: no stored email gives flag 2, otherwise 3.
			if (TextUtils.isEmpty(UserSession.getEmail())) {
				Intent intent = new Intent(this,BindOrChangePhoneEmailActivity.class);
				intent.putExtra("flag", 2);//绑定邮箱
				startActivity(intent);
			} else {
				Intent intent = new Intent(this,BindOrChangePhoneEmailActivity.class);
				intent.putExtra("flag", 3);//修改邮箱
				startActivity(intent);
			}
			break;
		case R.id.edit_info_pw_layout:
			startActivity(new Intent(this, CertificationOldPwActivity.class));
			break;
		case R.id.my_vertification_layout://跳到认证界面
			Intent certfyIntent = new Intent(this, WebviewCertifyActivity.class);
			// The certification page URL carries the user id and the language from
			// CommonUtils.getLanguage2(), and is handed to the web view under "url".
			String url1 = UserSession.getHttpUrlPrefix() + "?r=certify/usercertify" + "&userid=" + UserSession.getUserId() + "&lang=" + CommonUtils.getLanguage2();
			com.lidroid.xutils.util.LogUtils.d(url1);
			certfyIntent.putExtra("url", url1 );
			startActivity(certfyIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, and initViews has to run after it
		// because findViewById needs the inflated layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_my_info);

		initViews();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, picking up phone or email changes made elsewhere.
		refreshContactInfo();
	}
}
