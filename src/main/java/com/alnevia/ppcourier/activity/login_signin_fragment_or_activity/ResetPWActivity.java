/*
 * Lets the user set a new password after verification: the two fields are checked locally, then
 * the password is POSTed with identity data taken from the launching Intent. onClick is the single
 * entry point. The OK button hides the keyboard, runs validatePasswords, and calls resetPassword
 * only if that passes. resetPassword shows the progress dialog and hands the response to a
 * ResetPwCallback. The Intent must carry usr and vcode, plus countrycode when isPhone is 1.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.alnevia.ppcourier.config.DeviceIdentifier;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class ResetPWActivity extends BaseActivity implements View.OnClickListener {

    private TextView iconText;
    private LinearLayout backLayout;
    EditText newPwEdit;
    private EditText confirmPwEdit;
    private Button okButton;
    private Typeface iconFont;
    ProgressDialog progressDialog;

    /**
     * verify new password and confirm password
     *
     * @return boolean
     */
    private boolean validatePasswords() {

        // The emptiness check comes first, so two blank fields report pw_null rather than a
        // mismatch.
        if (TextUtils.isEmpty(newPwEdit.getText().toString())
                || TextUtils.isEmpty(confirmPwEdit.getText().toString())) {

            Toast.makeText(
                    ResetPWActivity.this,
                    getResources().getString(R.string.pw_null),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (!newPwEdit.getText().toString()
                .equals(confirmPwEdit.getText().toString())) {

            // The comparison is exact and case-sensitive, so "abc" and "abc " count as different
            // and pw_not_match is shown.
            Toast.makeText(
                    ResetPWActivity.this,
                    getResources().getString(R.string.pw_not_match),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * request to reset password through http
     */
    private void resetPassword() {

        // The dialog is shown before the request is built and sent. Nothing in this class
        // dismisses it.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        DeviceIdentifier deviceId = new DeviceIdentifier(ResetPWActivity.this);
        final String deviceToken = deviceId.getUuidNoDashes();
        // A new HttpUtils is made for each request, with the platform's http.agent system property
        // as user agent.
        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));
        RequestParams params = new RequestParams();
        String url = "";
        // isPhone defaults to 2 when absent, so only an explicit 1 takes the phone branch. An
        // Intent with isPhone 0, or with no isPhone at all, goes to the email endpoint, where usr
        // is sent as the email address.
        if (getIntent().getIntExtra("isPhone", 2) == 1) {

            params.addBodyParameter("countrycode",
                    getIntent().getStringExtra("countrycode"));
            params.addBodyParameter("usr",
                    getIntent().getStringExtra("usr"));
            url = UserSession.getHttpUrlPrefix()
                    + "?r=appaccess/resetpassword";
        } else {
            params.addBodyParameter("email",
                    getIntent().getStringExtra("usr"));
            url = UserSession.getHttpUrlPrefix()
                    + "?r=appaccess/resetpasswordbyemail";
        }

        DebugLog.logHttp(url);

        // Fields common to both endpoints are added after the branch, so both requests carry the
        // same code, password, language and device data.
        params.addBodyParameter("vcode",
                getIntent().getStringExtra("vcode"));
        params.addBodyParameter("pwd", newPwEdit.getText().toString());
        params.addBodyParameter("lang", CommonUtils.getLanguage2());
        // devicetoken takes the session's stored user id, while the dash-free UUID computed above
        // is sent separately as deviceid.
        params.addBodyParameter("devicetoken",
                UserSession.getBdUserId());
        // The storage version is sent as its decimal string; a version of 3 would go out as "3".
        params.addBodyParameter("tokentype",
                UserSession.getStorageVersion() + "");

        params.addBodyParameter("appversion",
                CommonUtils.getVersionName(ResetPWActivity.this));
        params.addBodyParameter("deviceid", deviceToken);

        http.send(HttpRequest.HttpMethod.POST, url,
                params, new ResetPwCallback(
                        ResetPWActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_back_linear_layout:
                finish();
                break;
            case R.id.retrieve_ok_bn:
                // The keyboard is hidden through the confirm field's window token before
                // validation runs, so it closes whether or not the passwords pass.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(confirmPwEdit.getWindowToken(), 0);

                if (validatePasswords()) {
                    resetPassword();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_retrieve_pw);

        iconFont = MyApplication.getIconTypeface();

        // The dialog is built once here. resetPassword depends on it already existing and only
        // shows it.
        progressDialog = new ProgressDialog(ResetPWActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);

        backLayout = (LinearLayout) findViewById(R.id.retrieve_back_linear_layout);
        backLayout.setOnClickListener(this);
        iconText = (TextView) findViewById(R.id.retrieve_iconic);
        iconText.setTypeface(iconFont);

        newPwEdit = (EditText) findViewById(R.id.retrieve_pw_new_et);
        confirmPwEdit = (EditText) findViewById(R.id.retrieve_pw_confirm_et);
        okButton = (Button) findViewById(R.id.retrieve_ok_bn);
        okButton.setOnClickListener(this);
    }
}
