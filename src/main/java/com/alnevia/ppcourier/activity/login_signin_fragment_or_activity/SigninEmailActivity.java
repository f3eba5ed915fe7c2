/*
 * Runs the first step of email sign-up, and is reused for password retrieval and for binding or
 * changing an email. onCreate picks the mode from the intent action: it sets the title, hides the
 * phone link and sets flag. The Next button validates the address, then requestVcode posts it with
 * flag to the getvcodebyemail route and hands the reply to SigninEmailCallback. goToVertification
 * forwards the address either to BindOrChangeVcodeActivity for the bind and change actions or to
 * SigninVertificationActivity otherwise. The activity keeps itself in MyApplication.pendingTasks
 * from onCreate until onDestroy.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.alnevia.ppcourier.activity.update_email_phone.BindOrChangePhoneEmailActivity;
import com.alnevia.ppcourier.activity.update_email_phone.BindOrChangeVcodeActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.CommonUtils;

public class SigninEmailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout backLayout;

	private TextView iconicText;
	private EditText emailEdit;
	private Button nextButton;
	private Typeface typeface;
	private TextView withPhoneText;
	private TextView titleText;
	/**
	 * 0 means plain sign-up, 1 password retrieval, and 2 both bind and change email. It is sent as
	 * a string with the code request and passed on to the verification screen.
	 */
	private int flag = 0;
	ProgressDialog progressDialog;
	
	private void requestVcode() {

		// The guard avoids re-showing an already visible dialog on repeated taps; the request
		// itself is still sent each time.
		if(progressDialog != null && !progressDialog.isShowing()){ 
			progressDialog.show();
		}
		HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
		RequestParams params = new RequestParams();
		params.addBodyParameter("email", emailEdit.getText().toString());
		params.addBodyParameter("flag", flag + "");
		params.addBodyParameter("lang", CommonUtils.getLanguage2());
		String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/getvcodebyemail"; 
		com.lidroid.xutils.util.LogUtils.d(url);

		client.send(HttpMethod.POST, url, params, new SigninEmailCallback(this));

	}

 
	
	/**
	 * Chooses the next screen from the launching action, not from flag. The bind and change
	 * actions go to BindOrChangeVcodeActivity with flag 2 for bind and 3 for change, and this
	 * screen finishes. Every other case opens SigninVertificationActivity with usr, flag as a
	 * string and isPhone 0, and this screen stays on the back stack.
	 */
	final void goToVertification(){
		//from update email
		if(!TextUtils.isEmpty(getIntent().getAction())  
				&& (getIntent().getAction().equals(BindOrChangePhoneEmailActivity.ACTION_BIND_EMAIL) 
						|| getIntent().getAction().equals(BindOrChangePhoneEmailActivity.ACTION_CHANGE_EMAIL))
				){ 
			Intent intent = new Intent(SigninEmailActivity.this, BindOrChangeVcodeActivity.class); 
			intent.putExtra("email", emailEdit.getText().toString());
			if(getIntent().getAction().equals(BindOrChangePhoneEmailActivity.ACTION_BIND_EMAIL)){
				intent.putExtra("flag", 2);
			}else{
				intent.putExtra("flag", 3); 
			} 
			startActivity(intent); 
			finish();
		}else{
			Intent intent = new Intent(SigninEmailActivity.this, SigninVertificationActivity.class); 
			intent.putExtra("usr", emailEdit.getText().toString());
			intent.putExtra("flag", flag + "");
			intent.putExtra("isPhone", 0);
			startActivity(intent);
		} 
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.sign_in_email_back_linear_layout:
			finish();
			break;
		case R.id.sign_in_email_next:
			// Empty input is reported before the format is checked, so only a non-empty,
			// well-formed address reaches requestVcode.
			if (!TextUtils.isEmpty(emailEdit.getText().toString())) { 
				if(CommonUtils.isValidEmail(emailEdit.getText().toString())){
						requestVcode();  
				} else {
					Toast.makeText(this,(this.getResources().getString(R.string.format_email)), Toast.LENGTH_SHORT).show();
				}
			} else { 
				Toast.makeText(this,(this.getResources().getString(R.string.email_null)), Toast.LENGTH_SHORT).show();
			} 
			break;
		case R.id.sigin_with_phone_tv:
			// Switches to the phone form and finishes this one, so pressing back does not return
			// here.
			intent = new Intent(SigninEmailActivity.this, SigninPhoneActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sign_in_email);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getResources().getString(R.string.vcode_loading));
		typeface = MyApplication.getIconTypeface();

		backLayout = (LinearLayout) findViewById(R.id.sign_in_email_back_linear_layout);
		backLayout.setOnClickListener(this);
		iconicText = (TextView) findViewById(R.id.sign_in_email_iconic);
		iconicText.setTypeface(typeface);

		titleText = (TextView) findViewById(R.id.sigin_email_action_title);

		emailEdit = (EditText) findViewById(R.id.sign_in_email_edit);

		nextButton = (Button) findViewById(R.id.sign_in_email_next);
		nextButton.setOnClickListener(this);

		withPhoneText = (TextView) findViewById(R.id.sigin_with_phone_tv);
		withPhoneText.setOnClickListener(this);
		
		// With no action this is plain sign-up and flag stays 0. An action that matches none of
		// the three branches leaves the title unset and flag at 0.
		if(!TextUtils.isEmpty(getIntent().getAction())){ 
			if(getIntent().getAction().equals("com.alnevia.ppcourier.RETRIEVE_PW")){
				titleText.setText(getResources().getString(R.string.retrieve_pw_by_email));
				flag = 1;
				withPhoneText.setVisibility(View.GONE);
			}else if(getIntent().getAction().equals(BindOrChangePhoneEmailActivity.ACTION_BIND_EMAIL)){ // from update email activity
				titleText.setText(getResources().getString(R.string.bind_email));
				flag = 2;
				withPhoneText.setVisibility(View.GONE);
			}else if(getIntent().getAction().equals(BindOrChangePhoneEmailActivity.ACTION_CHANGE_EMAIL)){
				titleText.setText(getResources().getString(R.string.bind_email_change));
				flag = 2;
				withPhoneText.setVisibility(View.GONE);
			} 
		} else{
			titleText.setText(getResources().getString(R.string.sigin_with_email));
		}
		
		// Removed again in onDestroy, so this activity stays in the shared pendingTasks list only
		// while it exists.
		MyApplication.pendingTasks.add(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.pendingTasks.remove(this);
	}

	

}
