/*
 * Collects the last sign-up details (nickname, password and a cropped portrait) and posts them
 * together with the phone or email data that the verification screen passed in. Tapping the head
 * icon opens a source chooser. An album result (request 0) or a camera result (request 1) goes
 * through cropPhoto to ClipPictureActivity (request 2), which writes to the cache file named by
 * photoFileName, and that file is then shown on the icon. The submit button checks all three
 * inputs, then calls signUpByPhone or signUpByEmail according to the isPhone extra. Each of those
 * hands the server reply to its own callback object.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.alnevia.ppcourier.config.DeviceIdentifier;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.crop_image.ClipPictureActivity;
import com.alnevia.ppcourier.custom_view.RoundAngleImageView;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class SigninDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout backLayout;

	private TextView iconicText;
	private RoundAngleImageView headIcon;
	private EditText nicknameEdit;
	private Button submitButton;
	private Typeface typeface;
	/**
	 * 1 selects phone sign-up and 0 selects email, read from the "isPhone" extra with 2 as the
	 * default when the extra is absent.
	 */
	private int loginType;
	private ScrollView scrollView;

	ProgressDialog progressDialog;
	EditText pswEdit;
	/**
	 * Stays empty until cropPhoto picks a name. onClick treats empty as no portrait chosen and
	 * blocks submission, and both sign-up methods add photoid only when it is set.
	 */
	private String photoFileName = "";

	/**
	 * Posts the phone sign-up form. usr, countrycode and vcode come from the intent built by the
	 * verification screen, nickname and password come from the fields, and the request also
	 * carries the device token, storage version, language, app version and device id.
	 */
	private void signUpByPhone() {
		DeviceIdentifier deviceIdentifier = new DeviceIdentifier(this);

		String idn = deviceIdentifier.getUuidNoDashes();
		HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
		RequestParams params = new RequestParams();
		params.addBodyParameter("usr", getIntent().getStringExtra("usr"));
		params.addBodyParameter("countrycode", getIntent().getStringExtra("countrycode"));
		params.addBodyParameter("vcode", getIntent().getStringExtra("vcode"));
		params.addBodyParameter("nickname", nicknameEdit.getText().toString());
		params.addBodyParameter("pwd", pswEdit.getText().toString());
		params.addBodyParameter("devicetoken", UserSession.getBdUserId()); 
		// The storage version becomes a string by concatenation; for example, 3 is sent as "3".
		params.addBodyParameter("tokentype", UserSession.getStorageVersion() + "");
		params.addBodyParameter("lang", CommonUtils.getLanguage2());
		params.addBodyParameter("appversion", CommonUtils.getVersionName(this));
		if (!TextUtils.isEmpty(photoFileName)) {
			params.addBodyParameter("photoid", photoFileName);
		}

		params.addBodyParameter("deviceid", idn);
		// The File overload attaches the cropped image itself as an upload part. onClick only
		// calls this method once photoFileName is set, so the file is the crop output.
		params.addBodyParameter("app_portrait", CommonUtils.getCacheFile(this, photoFileName));
		String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/signup";

		client.send(HttpMethod.POST, url, params, new SigninCallback(this));
	}

	private void showCroppedPhoto(Intent data) {
		// Reloads the crop output from the cache file named by photoFileName rather than reading
		// the result intent, so it depends on cropPhoto having set that name before the crop
		// screen started.
		Uri uri = Uri.fromFile(new File(CommonUtils.getCacheFile(this, photoFileName).getPath()));
		headIcon.setImageURI(uri);
	}

	/**
	 * Same form as signUpByPhone but keyed by email, with no countrycode, posted to the
	 * signupbyemail route. Here the intent's usr extra holds the address.
	 */
	private void signUpByEmail() {

		DeviceIdentifier deviceIdentifier = new DeviceIdentifier(this);
		String idn = deviceIdentifier.getUuidNoDashes();

		HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", getIntent().getStringExtra("usr")); 

		params.addBodyParameter("vcode", getIntent().getStringExtra("vcode"));
		params.addBodyParameter("nickname", nicknameEdit.getText().toString());
		params.addBodyParameter("pwd", pswEdit.getText().toString());
		params.addBodyParameter("devicetoken", UserSession.getBdUserId());
		params.addBodyParameter("tokentype", UserSession.getStorageVersion() + "");
		params.addBodyParameter("lang", CommonUtils.getLanguage2());
		params.addBodyParameter("appversion", CommonUtils.getVersionName(this));
		if (!TextUtils.isEmpty(photoFileName)) {
			params.addBodyParameter("photoid", photoFileName);
		}

		params.addBodyParameter("deviceid", idn);
		params.addBodyParameter("app_portrait", CommonUtils.getCacheFile(this, photoFileName));
		String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/signupbyemail";

		client.send(HttpMethod.POST, url, params, new SigninResponseCallback(this));

	}

	/**
	 * Shows the picture sources from a string array in a dialog. The item listener receives both
	 * this activity and the dialog, and the chosen source's result returns through
	 * onActivityResult.
	 */
	private void showPhotoChooser() {

		String[] source = getResources().getStringArray(R.array.select_pics_array);
		ListView lvPhone = new ListView(this);
		lvPhone.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, source)); 
		final AlertDialog dlg = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.set_head_image)). 
				setView(lvPhone). 
				setNegativeButton(getResources().getString(R.string.cancel_pic), null).show();

		lvPhone.setOnItemClickListener(new ImageSourceClickListener(this, dlg));

	}

	public void cropPhoto(Uri data) {

		// Each crop gets a fresh name made from a UUID with its dashes removed (32 hex characters
		// plus ".jpg"), so a new pick writes a new cache file and replaces the name used for
		// submit and upload.
		this.photoFileName = UUID.randomUUID().toString().replace("-", "") + ".jpg";
		Uri imageUri = Uri.fromFile(new File(CommonUtils.getCacheFile(this, photoFileName).getPath()));
		Intent intent = new Intent(this, ClipPictureActivity.class);
		intent.setData(data);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// Request code 2 routes the crop result to showCroppedPhoto.
		startActivityForResult(intent, 2);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any non-OK result returns here. cropPhoto has already set photoFileName before the crop
		// screen starts.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {

		case 0: // 0代表的是调用系统相册

			// Only the first path in the "dirs" list is cropped; a null or empty list does
			// nothing.
			ArrayList<String> imgDirs = data.getStringArrayListExtra("dirs");
			if (imgDirs != null && imgDirs.size() != 0) { 
				this.cropPhoto(Uri.fromFile(new File(imgDirs.get(0))));
			}

			break;
		case 1: // 1代表照相

			// The camera case reads a fixed temp.jpg from the cache directory, so the capture must
			// have been written there under that name.
			File temp = CommonUtils.getCacheFile(this, "temp.jpg");
			this.cropPhoto(Uri.fromFile(new File(temp.getPath())));
			break;
		case 2:
			this.showCroppedPhoto(data);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signin_back_linear_layout:
			finish();
			break;
		case R.id.signin_headicon:
			showPhotoChooser();
			break;
		case R.id.signin_bn:
			final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(pswEdit.getWindowToken(), 0);

			// Errors are reported one at a time in priority order: missing portrait first, then
			// nickname, then password.
			if (TextUtils.isEmpty(nicknameEdit.getText().toString()) || TextUtils.isEmpty(pswEdit.getText().toString()) 
					|| TextUtils.isEmpty(photoFileName)) { 
				if (TextUtils.isEmpty(photoFileName)) {
					Toast.makeText(this, getResources().getString(R.string.pic_null), Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(nicknameEdit.getText().toString())) {
					Toast.makeText(this, getResources().getString(R.string.nickname_null), Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(pswEdit.getText().toString())) {
					Toast.makeText(this, getResources().getString(R.string.psw_null), Toast.LENGTH_SHORT).show();
				}
			} else {
				progressDialog.show();
				if (loginType == 1) {
					signUpByPhone();
				} if(loginType == 0){
					signUpByEmail();
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sign_in);

		scrollView = (ScrollView) findViewById(R.id.sigin_detail_sv);
		scrollView.setOnTouchListener(new HideKeyboardOnTouchListener(this));

		//1 for phone, 0 for email
		loginType = getIntent().getIntExtra("isPhone", 2);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);

		typeface = MyApplication.getIconTypeface();

		backLayout = (LinearLayout) findViewById(R.id.signin_back_linear_layout);
		backLayout.setOnClickListener(this);
		iconicText = (TextView) findViewById(R.id.signin_iconic);
		iconicText.setTypeface(typeface);
		headIcon = (RoundAngleImageView) findViewById(R.id.signin_headicon);
		headIcon.setOnClickListener(this);

		nicknameEdit = (EditText) findViewById(R.id.signin_nickname_edit);

		pswEdit = (EditText) findViewById(R.id.signin_psw1_edit);

		submitButton = (Button) findViewById(R.id.signin_bn);
		submitButton.setOnClickListener(this);
	}

}
