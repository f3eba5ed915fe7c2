/*
 * First step of a password change: the user enters the current password, which is posted with the
 * session token to appaccess/validatepassword, and CertificationOldPwCallback handles the answer.
 * openUpdatePassword and the progress dialog field are package-visible, so other classes in this
 * package can use them. openUpdatePassword opens UpdatePwActivity with the entered password.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

public class CertificationOldPwActivity extends BaseActivity implements View.OnClickListener {

    private TextView backIcon;
    private LinearLayout backLayout;
    private EditText oldPwEt;
    private Button nextButton;
    ProgressDialog progressDialog;

    /**
     * Reads the old-password field when called and passes its text to UpdatePwActivity as the pw
     * extra.
     */
    final void openUpdatePassword() {
        Intent intent = new Intent(this, UpdatePwActivity.class);
        String oldPw = oldPwEt.getText().toString();
        intent.putExtra("pw", oldPw);
        startActivity(intent);
    }

    /**
     * Shows the progress dialog only if it is not already showing, then POSTs token and pwd; the
     * response goes to CertificationOldPwCallback, which is given this activity.
     */
    private void validatePassword(String pw) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/validatepassword";
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("pwd", pw);
        DebugLog.logHttp(url);
        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new CertificationOldPwCallback(this));
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        requestWindowFeature(1);
        setContentView(R.layout.activity_certification_old_pw);
        progressDialog = new ProgressDialog(this);
        // Outside touches cannot cancel the dialog during validation.
        progressDialog.setCanceledOnTouchOutside(false);
        backLayout = (LinearLayout) findViewById(R.id.old_pw_back_linear_layout);
        backLayout.setOnClickListener(this);
        backIcon = (TextView) findViewById(R.id.old_pw_iconic);
        backIcon.setTypeface(MyApplication.getIconTypeface());

        oldPwEt = (EditText) findViewById(R.id.old_pw_edit);
        nextButton = (Button) findViewById(R.id.old_pw_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.old_pw_back_linear_layout:
                finish();
                break;
            case R.id.old_pw_next://validate password here
                // An empty field shows the pw_null string as a toast and sends no request.
                if (!TextUtils.isEmpty(oldPwEt.getText().toString())) {//所输入的密码字符串非空
                    validatePassword(oldPwEt.getText().toString());
                } else {
                    Toast.makeText(this, getResources().getString(R.string.pw_null), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
