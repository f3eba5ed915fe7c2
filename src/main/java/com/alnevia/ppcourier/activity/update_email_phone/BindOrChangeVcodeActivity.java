/*
 * Collects a verification code and submits it to confirm a phone or email bind or change. The
 * caller passes the target value as extras ("code" and "number" for phone, "email" for email) and
 * the mode in "flag", where 0 and 1 mean phone and 2 and 3 mean email. The button checks that the
 * code is not empty, shows the progress dialog, and posts the session token, target value and code
 * to the server. PhoneUpdateCallback or EmailUpdateCallback then dismisses the dialog and handles
 * the reply.
 */
package com.alnevia.ppcourier.activity.update_email_phone;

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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.alnevia.ppcourier.config.UserSession;

public class BindOrChangeVcodeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView actionIconic,title;
    private EditText codeInput;
    private Button bn;
    /**
     * Package-visible because the update callbacks reach the dialog through this field to dismiss
     * it.
     */
    ProgressDialog progressDialog;

    private void updateEmail(final String email){
        // Shows the dialog only if it is not already up, so a second tap does not show it twice,
        // though the request is still sent again.
        if (progressDialog!=null && !progressDialog.isShowing()){
            progressDialog.show();
        }
        // Each call builds a new client with the platform's default user agent string from the
        // http.agent system property.
        final HttpUtils httpClient = new HttpUtils( System.getProperty("http.agent") );
        String serverUrl = UserSession.getHttpUrlPrefix() + "?r=appaccess/updateemail";
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("email", email);
        // Read at send time; onClick has already rejected an empty value.
        params.addBodyParameter("vcode", codeInput.getText().toString());

        // The email also goes to the callback, so the value saved locally on success is exactly
        // the one submitted.
        httpClient.send(HttpMethod.POST,serverUrl,params,new EmailUpdateCallback(BindOrChangeVcodeActivity.this,email));

    }

    private void updatePhoneNumber(final String countrycode, final String phonenumber){
        if (progressDialog!=null && !progressDialog.isShowing()){
            progressDialog.show();
        }

        final HttpUtils httpClient = new HttpUtils( System.getProperty("http.agent") );
        String serverUrl = UserSession.getHttpUrlPrefix() + "?r=appaccess/updatephonenumber";
        LogUtils.d(serverUrl);

        RequestParams params = new RequestParams();

        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("countrycode", countrycode);
        params.addBodyParameter("phonenumber", phonenumber);
        params.addBodyParameter("vcode", codeInput.getText().toString());

        // Country code and number travel separately, both to the server and to the callback, which
        // stores them apart and joined.
        httpClient.send(HttpMethod.POST,serverUrl,params,new PhoneUpdateCallback(BindOrChangeVcodeActivity.this,countrycode,phonenumber));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.bind_change_vcode_back_linear_layout:
                finish();
                break;
            case R.id.bind_change_vcode_bn:
                // Whitespace is not trimmed, so only a completely empty field is rejected here.
                if (TextUtils.isEmpty(codeInput.getText().toString())){
                    Toast.makeText(BindOrChangeVcodeActivity.this,
                            getResources().getString(R.string.vcode_null),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Bind and change share one request per kind, so the flag only picks phone versus
                // email. A flag outside 0 to 3 sends nothing and leaves the dialog hidden.
                switch(getIntent().getIntExtra("flag",-1)){
                    case 0:
                        updatePhoneNumber(getIntent().getStringExtra("code"),
                                getIntent().getStringExtra("number"));
                        break;
                    case 1:
                        updatePhoneNumber(getIntent().getStringExtra("code"),
                                getIntent().getStringExtra("number"));
                        break;
                    case 2:
                        updateEmail(getIntent().getStringExtra("email"));
                        break;
                    case 3:
                        updateEmail(getIntent().getStringExtra("email"));
                        break;
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bind_or_change_vcode);

        progressDialog = new ProgressDialog(BindOrChangeVcodeActivity.this);
        // Keeps taps outside the dialog from closing it, so it stays up until a callback closes
        // it.
        progressDialog.setCanceledOnTouchOutside(false);

        backLayout= (LinearLayout) findViewById(R.id.bind_change_vcode_back_linear_layout);
        backLayout.setOnClickListener(this);
        actionIconic = (TextView)findViewById(R.id.bind_change_vcode_iconic);
        actionIconic.setTypeface(MyApplication.getIconTypeface());
        title = (TextView)findViewById(R.id.bind_change_vcode_title);
        codeInput = (EditText)findViewById(R.id.bind_change_vcode_edit);
        bn = (Button)findViewById(R.id.bind_change_vcode_bn);
        bn.setOnClickListener(this);

        // The flag only changes the title here; all four modes share one layout.
        switch(getIntent().getIntExtra("flag",-1)){
            case 0:
                title.setText(getResources().getString(R.string.bind_phone));
                break;
            case 1:
                title.setText(getResources().getString(R.string.bind_phone_change));
                break;
            case 2:
                title.setText(getResources().getString(R.string.bind_email));
                break;
            case 3:
                title.setText(getResources().getString(R.string.bind_email_change));
                break;
        }
    }
}
