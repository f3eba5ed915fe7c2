/*
 * Lets the user send a quotation (an amount plus a memo) for the request whose id arrives in the
 * "requestid" extra. onCreate sets the layout and calls initViews, which fills the title and tip
 * from intent extras. When the intent action equals
 * SearchJourneyResultDetailActivity.resendAction, initViews also pre-fills both fields from the
 * "payment" and "comment" extras. onClick checks that neither field is empty, shows the progress
 * dialog and calls submitApplication. submitApplication POSTs the token, request id, quotation and
 * memo to an endpoint chosen by the same resend test and hands the response to SubmitCallback.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;

public class SubmitRequestApplicationActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout cancelButton;
	private TextView tipsText;
	private TextView titleText;
	private TextView unitText;
	EditText paymentEdit;
	private EditText commentEdit;
	private TextView submitButton;
	String requestId;

	ProgressDialog progressDialog;

	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);

		// Cached here because submitApplication sends it, so initViews must run before any submit
		// click.
		requestId = getIntent().getStringExtra("requestid");
		cancelButton = (LinearLayout) findViewById(R.id.submit_journey_application_cancel);
		cancelButton.setOnClickListener(this);
		tipsText = (TextView) findViewById(R.id.submit_journey_application_tips);
		// Builds the tip by putting the "nickname" extra between two string resources; if that
		// extra is absent, Java string concatenation inserts the text "null".
		tipsText.setText(getResources().getString(R.string.submit_request_tip_1) + getIntent().getStringExtra("nickname") + getResources()
				.getString(R.string.submit_request_tip_2));
		titleText = (TextView) findViewById(R.id.submit_journey_application_title);
		titleText.setText(getIntent().getStringExtra("title"));
		unitText = (TextView) findViewById(R.id.submit_journey_application_unit);
		unitText.setText("$");
		paymentEdit = (EditText) findViewById(R.id.submit_journey_application_payment);
		commentEdit = (EditText) findViewById(R.id.submit_journey_application_comment);
		submitButton = (TextView) findViewById(R.id.submit_journey_application_submit_bn);
		submitButton.setOnClickListener(this);
		// The isEmpty test runs first so that equals is never called on a null action; only a
		// resend starts with the earlier payment and comment filled in.
		if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals(SearchJourneyResultDetailActivity.resendAction)) {
			paymentEdit.setText(getIntent().getStringExtra("payment"));
			commentEdit.setText(getIntent().getStringExtra("comment"));
		}
	}

	private void submitApplication() {
		// Uses the platform's http.agent system property as the user agent for this request.
		HttpUtils request = new HttpUtils(System.getProperty("http.agent"));
		com.lidroid.xutils.http.RequestParams ajaxParams = new com.lidroid.xutils.http.RequestParams();
		ajaxParams.addBodyParameter("token", UserSession.getToken());
		ajaxParams.addBodyParameter("requestid", requestId);
		ajaxParams.addBodyParameter("quotation", paymentEdit.getText().toString());
		ajaxParams.addBodyParameter("memo", commentEdit.getText().toString());
		String action = "";
		// Mirrors the test in initViews: a resend posts to requestbidreask, any other action (or
		// none) posts to requestbidask.
		if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals(SearchJourneyResultDetailActivity.resendAction)) {
			action = "?r=appaccess/requestbidreask";
		} else {
			action = "?r=appaccess/requestbidask";
		}
		String url = UserSession.getHttpUrlPrefix() + action;
		com.lidroid.xutils.util.LogUtils.d(url);
		request.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, ajaxParams, new SubmitCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_journey_application_cancel:
			finish();
			break;
		case R.id.submit_journey_application_submit_bn:
			// Both fields must be non-empty to submit; payment is checked first, so if both are
			// empty only the payment toast is shown.
			if (!TextUtils.isEmpty(paymentEdit.getText().toString()) && !TextUtils.isEmpty(commentEdit.getText().toString())) {
				progressDialog.show();
				submitApplication();
			} else {
				if (TextUtils.isEmpty(paymentEdit.getText().toString())) {
					Toast.makeText(this, getResources().getString(R.string.paymnet_apply_null), Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(commentEdit.getText().toString())) {
					Toast.makeText(this, getResources().getString(R.string.application_memo_null), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_submit_request_application);
		initViews();
	}
}
