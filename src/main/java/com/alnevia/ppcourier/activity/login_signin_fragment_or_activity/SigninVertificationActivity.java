/*
 * Second step shared by the phone and email flows. It reads the usr, countrycode and flag extras
 * left by the previous screen, takes the typed code, and checks it against the checkvcode or
 * checkvcodebyemail route. The Next button and the back row get listener objects built with this
 * activity, and each check method hands its reply to its own callback object. goToDetail and
 * goToResetPw pass usr, the code and isPhone on to SigninDetailActivity or ResetPWActivity, adding
 * countrycode only for phone.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.CommonUtils;

public class SigninVertificationActivity extends BaseActivity{ 

	private LinearLayout backLayout;

	private TextView iconicText;
	EditText vcodeEdit;

	private Button nextButton;

	private Typeface typeface;
	/**
	 * 1 means phone, 0 email, and 2 if the extra is missing. It decides whether countrycode is
	 * forwarded.
	 */
	int isPhone;
	ProgressDialog progressDialog;

	
	final void checkVcodeByPhone() {
 
		HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
		String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/checkvcode";
		RequestParams params = new RequestParams();
		params.addBodyParameter("usr", getIntent().getStringExtra("usr"));
		params.addBodyParameter("countrycode", getIntent().getStringExtra("countrycode"));
		// The earlier screens store flag as a string (flag + ""), and getStringExtra would return
		// null for an int extra.
		params.addBodyParameter("flag", getIntent().getStringExtra("flag"));
		params.addBodyParameter("vcode", vcodeEdit.getText().toString());
		params.addBodyParameter("lang", CommonUtils.getLanguage2());
		client.send(HttpMethod.POST, url, params, new VerificationCodeCallback(this));
	}

	final void checkVcodeByEmail(){
		HttpUtils  client = new HttpUtils(System.getProperty("http.agent"));
		String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/checkvcodebyemail";
		RequestParams params = new RequestParams();
		// The address arrives in the usr extra but is posted under the name email.
		params.addBodyParameter("email", getIntent().getStringExtra("usr"));
		params.addBodyParameter("flag", getIntent().getStringExtra("flag"));
		params.addBodyParameter("vcode", vcodeEdit.getText().toString());
		params.addBodyParameter("lang", CommonUtils.getLanguage2());

		client.send(HttpMethod.POST, url, params, new VerificationResendCallback(this));
	}
	
	/**
	 * Does not finish, so pressing back returns to code entry. The typed code is forwarded so the
	 * sign-up request can send it again.
	 */
	final void goToDetail(){ 
		Intent intent = new Intent(SigninVertificationActivity.this, SigninDetailActivity.class);  
		intent.putExtra("usr", getIntent().getStringExtra("usr")); 
		if(isPhone == 1){
		intent.putExtra("countrycode", getIntent().getStringExtra("countrycode"));  
		}
		intent.putExtra("vcode", vcodeEdit.getText().toString());  
		intent.putExtra("isPhone", isPhone); 
		startActivity(intent);
	} 
	
	/**
	 * Sends the same extras as goToDetail, but opens the password reset screen.
	 */
	final void goToResetPw(){
		Intent intent = new Intent(SigninVertificationActivity.this, ResetPWActivity.class);    
		intent.putExtra("usr", getIntent().getStringExtra("usr")); 
		if(isPhone == 1){
		intent.putExtra("countrycode", getIntent().getStringExtra("countrycode"));  
		}
		intent.putExtra("vcode", vcodeEdit.getText().toString());  
		intent.putExtra("isPhone", isPhone);
		startActivity(intent);
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sign_in_vertification_code);
		isPhone = getIntent().getIntExtra("isPhone", 2);
		typeface = MyApplication.getIconTypeface();
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		   
		backLayout = (LinearLayout) findViewById(R.id.sign_in_vertification_back_linear_layout);
		iconicText = (TextView) findViewById(R.id.sign_in_vertification_iconic);
		iconicText.setTypeface(typeface);

		vcodeEdit = (EditText) findViewById(R.id.sign_in_vertification_phone_edit);

		nextButton = (Button) findViewById(R.id.sign_in_vertification_next);
		nextButton.setOnClickListener(new VerifyCodeClickListener(this));
		backLayout.setOnClickListener(new CloseClickListener(this));
		// Removed again in onDestroy, so this activity stays in pendingTasks only while it exists.
		MyApplication.pendingTasks.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.pendingTasks.remove(this);
	}

	

}
