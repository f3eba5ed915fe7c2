/*
 * Collects free-text feedback and posts it, with the session token, to the feedback route;
 * FeedbackRequestCallback receives the activity to handle the reply. The submit button is disabled
 * as soon as a submission starts, which blocks repeated taps while a request may be pending.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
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
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

public class FeedbackActivity extends BaseActivity implements  View.OnClickListener{

	private EditText feedbackEditText;
	Button submitButton;
	ProgressDialog progressDialog;

	private void initViews(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);


		feedbackEditText = (EditText) findViewById(R.id.feedback_et);

		submitButton = (Button) findViewById(R.id.feedback_submit);
		submitButton.setOnClickListener(this);
		
		((TextView)findViewById(R.id.feedback_action_iconic_1)).setTypeface(MyApplication.getIconTypeface());
		((LinearLayout)findViewById(R.id.feedback_back_linear_layout)).setOnClickListener(this);
	}

	/**
	 * The text is trimmed, so input made only of whitespace counts as empty. On the send path this
	 * method leaves the button disabled.
	 */
	private void submitFeedback(){
		submitButton.setEnabled(false);
		String feedback = feedbackEditText.getText().toString().trim();

		if (TextUtils.isEmpty(feedback)){
			Toast.makeText(this, getResources().getString(R.string.feedback_null), Toast.LENGTH_SHORT).show();
			// nothing is sent, so the button must stay usable
			submitButton.setEnabled(true);
		} else {
			// The dialog is shown only if it is not already visible, so a second show is avoided.
			if (progressDialog!=null&&!progressDialog.isShowing())  progressDialog.show();

			HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
			String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/feedback";
			DebugLog.logHttp(url);

			com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams();
			requestParams.addBodyParameter("text", feedback);
			requestParams.addBodyParameter("token", UserSession.getToken());

			client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, requestParams, new FeedbackRequestCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
            case R.id.feedback_back_linear_layout:
                finish();
                break;
            case R.id.feedback_submit:
                submitFeedback();
                break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature must be requested before setContentView, and initViews needs the
		// layout that setContentView inflates.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);

		initViews();
	}
}
