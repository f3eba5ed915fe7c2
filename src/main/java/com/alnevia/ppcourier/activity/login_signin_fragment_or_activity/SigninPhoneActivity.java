/*
 * Runs the first step of phone sign-up, and is reused for password retrieval and for binding or
 * changing a phone, with the mode picked from the intent action as on the email screen. The
 * country name and calling code start at the index returned by CommonUtils.getCountryCodeIndex.
 * Tapping the country row or the code field opens a list dialog built from two parallel string
 * arrays. The Next button sends the number's extracted digits, the code and flag to the getvcode
 * route. goToVertification then forwards them either to the bind/change code screen or to
 * SigninVertificationActivity.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.alnevia.ppcourier.adapter.CountryCodeAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.StringPair;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SigninPhoneActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout backLayout;
	private Typeface typeface;
	private TextView iconicText;

	private RelativeLayout selectCountryLayout;
	EditText codeEdit;
	EditText phoneEdit;
	TextView countryNameText;

	/**
	 * strings array store country names
	 */
	String[] countryNames;

	/**
	 * strings array of country codes
	 */
	String[] countryCodes;

	/**
	 * progress dialog instance
	 */
	ProgressDialog progressDialog;

	private Button nextButton;
	private TextView withEmailText;
	private TextView titleText;
	/**
	 * 0 means sign-up, 1 retrieval, and 2 both bind and change phone. goToVertification derives
	 * its own 0 or 1 from the action for the bind screen instead of using this.
	 */
	private int flag = 0;

	/**
	 * Both watchers are built with this activity when the instance is created and attached in
	 * onCreate. codeWatcher is attached before the code field's initial setText, so it also fires
	 * for that value.
	 */
	TextWatcher codeWatcher = new PhonePrefixWatcher(this);
	TextWatcher phoneWatcher = new PhoneNumberFormatWatcher(this);
	
	/**
	 * shows a dialog listing countries with their calling codes.
	 */
	private void showCountryDialog() { 
		// Pairs each code with the name at the same index, so the two arrays need equal length and
		// matching order. A shorter codes array would throw ArrayIndexOutOfBoundsException.
		List<StringPair> pairs = new ArrayList<StringPair>();
		for (int i = 0; i < countryNames.length; i++) {
			StringPair pair = new StringPair();
			pair.setSecond(countryNames[i]);
			pair.setFirst(countryCodes[i]);
			pairs.add(pair);
		}

		ListView lvPhone = new ListView(this);
		lvPhone.setAdapter(new CountryCodeAdapter(this, pairs));

		final AlertDialog dlg = new AlertDialog.Builder(this).setView(lvPhone).show();

		lvPhone.setOnItemClickListener(new CountryItemClickListener(this, dlg));
	}

	private void requestVcode() { 

		// The guard avoids re-showing a visible dialog, but the request is still sent on every
		// tap.
		if(progressDialog != null && !progressDialog.isShowing()){ 
			progressDialog.show();
		}
		
		HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
		RequestParams params = new RequestParams();
		// The number passes through CommonUtils.extractDigits here and in goToVertification, so
		// the same value is sent and forwarded.
		params.addBodyParameter("usr", CommonUtils.extractDigits(phoneEdit.getText().toString()));
		params.addBodyParameter("countrycode", codeEdit.getText().toString());
		params.addBodyParameter("flag", flag + "");
		params.addBodyParameter("lang", CommonUtils.getLanguage2());
		String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/getvcode";

		client.send(HttpMethod.POST, url, params, new SigninPhoneCallback(this));
	}
	 
	/**
	 * The bind action maps to flag 0 and the change action to flag 1 for
	 * BindOrChangeVcodeActivity, which also gets the code and number, and this screen finishes.
	 * Otherwise SigninVertificationActivity receives usr, countrycode, flag as a string and
	 * isPhone 1, and this screen stays open.
	 */
	final void goToVertification(){
		//from change phone
		if(!TextUtils.isEmpty(getIntent().getAction()) 
				&& (getIntent().getAction().equals(BindOrChangePhoneEmailActivity.ACTION_BIND_PHONE) || getIntent().getAction().equals(BindOrChangePhoneEmailActivity.ACTION_CHANGE_PHONE))
				){
			Intent intent = new Intent(SigninPhoneActivity.this, BindOrChangeVcodeActivity.class); 
			intent.putExtra("code", codeEdit.getText().toString());
			intent.putExtra("number", CommonUtils.extractDigits(phoneEdit.getText().toString()));
			if(getIntent().getAction().equals(BindOrChangePhoneEmailActivity.ACTION_BIND_PHONE)){
				intent.putExtra("flag", 0);
			}else{
				intent.putExtra("flag", 1); 
			} 
			startActivity(intent);
			finish();
		}else{
			Intent intent = new Intent(SigninPhoneActivity.this, SigninVertificationActivity.class); 
			intent.putExtra("usr", CommonUtils.extractDigits(phoneEdit.getText().toString()));
			intent.putExtra("countrycode", codeEdit.getText().toString());
			intent.putExtra("flag", flag + "");
			intent.putExtra("isPhone", 1);
			startActivity(intent);
		} 
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.sign_in_phone_back_linear_layout:
			finish();
			break;
		case R.id.sign_select_country: // 点击国名
			showCountryDialog();
			break;
		// Tapping the code field opens the same country dialog as tapping the country row.
		case R.id.sign_in_phone_code:
			showCountryDialog();
			break;
		case R.id.sign_in_phone_next:
			// Only emptiness is checked here; there is no format check like the email screen's.
			if (!TextUtils.isEmpty(phoneEdit.getText().toString())) { 
				requestVcode();
			} else {
				Toast.makeText(this, (this.getResources().getString(R.string.user_null)), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.sigin_with_email_tv:
			// Switches to the email form and finishes this one, so pressing back does not return
			// here.
			intent = new Intent(SigninPhoneActivity.this, SigninEmailActivity.class);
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
		setContentView(R.layout.activity_sign_in_phone);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getResources().getString(R.string.vcode_loading));
		typeface = MyApplication.getIconTypeface();

		iconicText = (TextView) findViewById(R.id.sign_in_phone_iconic);
		iconicText.setTypeface(typeface);

		backLayout = (LinearLayout) findViewById(R.id.sign_in_phone_back_linear_layout);
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.signin_phone_action_title);
		withEmailText = (TextView) findViewById(R.id.sigin_with_email_tv);
		withEmailText.setOnClickListener(this);
		// With no action this is plain sign-up with flag 0. An unmatched action leaves the title
		// unset and flag at 0.
		if(!TextUtils.isEmpty(getIntent().getAction())){ 
			if(getIntent().getAction().equals("com.alnevia.ppcourier.RETRIEVE_PW")){
				titleText.setText(getResources().getString(R.string.retrieve_pw_by_phone));
				flag = 1;
				withEmailText.setVisibility(View.GONE);
			}else if(getIntent().getAction().equals(BindOrChangePhoneEmailActivity.ACTION_BIND_PHONE)){
				titleText.setText(getResources().getString(R.string.bind_phone));
				flag = 2;
				withEmailText.setVisibility(View.GONE);
			}else if(getIntent().getAction().equals(BindOrChangePhoneEmailActivity.ACTION_CHANGE_PHONE)){
				titleText.setText(getResources().getString(R.string.bind_phone_change));
				flag = 2;
				withEmailText.setVisibility(View.GONE);
			} 
		} else{
			titleText.setText(getResources().getString(R.string.sigin_with_phone));
		}
		
		selectCountryLayout = (RelativeLayout) findViewById(R.id.sign_select_country);
		selectCountryLayout.setOnClickListener(this);

		countryNameText = (TextView) findViewById(R.id.sign_country_name);

		codeEdit = (EditText) findViewById(R.id.sign_in_phone_code);
		codeEdit.setOnClickListener(this);
		codeEdit.addTextChangedListener(codeWatcher);
		codeEdit.clearFocus();

		phoneEdit = (EditText) findViewById(R.id.sign_in_phone_edit);
		phoneEdit.addTextChangedListener(phoneWatcher);
		phoneEdit.requestFocus();
		countryNames = getResources().getStringArray(R.array.country_name_array);
		countryCodes = getResources().getStringArray(R.array.country_code_array);

		// The name and code are read at the same index so they stay paired, and that index must be
		// valid in both arrays.
		countryNameText.setText(countryNames[CommonUtils.getCountryCodeIndex(this)]);
		codeEdit.setText(countryCodes[CommonUtils.getCountryCodeIndex(this)]);

		nextButton = (Button) findViewById(R.id.sign_in_phone_next);
		nextButton.setOnClickListener(this);
		// Removed again in onDestroy, so this activity is listed in pendingTasks only while it
		// exists.
		MyApplication.pendingTasks.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.pendingTasks.remove(this);
	}


}
