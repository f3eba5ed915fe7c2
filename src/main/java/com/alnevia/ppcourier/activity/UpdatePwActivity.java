/*
 * Password change screen. The OK button runs validatePasswords, and only when it passes does
 * updatePassword show the progress dialog and POST the token, the old password and the new
 * password. The old password comes from the launching intent's "pw" extra, and UpdatePwCallback
 * handles the reply. progressDialog and newPwEdit are package-private, so other classes in this
 * package can reach them.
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

public class UpdatePwActivity extends BaseActivity implements View.OnClickListener {
    private TextView iconicView;
    private LinearLayout backLayout;
    private Button okButton;
    EditText newPwEdit;
    private EditText confirmPwEdit;

    ProgressDialog progressDialog;

    /**
     * The token and passwords go in the POST body, so only the bare URL reaches the log.
     */
    private void updatePassword(){
        progressDialog.show();

        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();

        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("oldpwd", getIntent().getStringExtra("pw"));
        params.addBodyParameter("newpwd", newPwEdit.getText().toString());
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/updatepassword";
        DebugLog.logHttp(url);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new UpdatePwCallback(this));
    }

    /**
     * Cases: either field empty shows pw_null. Both filled but different, such as "abc" and "abd",
     * shows pw_not_match. Equal text returns true.
     */
    private boolean validatePasswords(){
        boolean validatePassed = false;
        if(!TextUtils.isEmpty(newPwEdit.getText().toString()) && !TextUtils.isEmpty(confirmPwEdit.getText().toString())){
            if(newPwEdit.getText().toString().equals(confirmPwEdit.getText().toString())){
                validatePassed = true;
            }else{
                Toast.makeText(this, getResources().getString(R.string.pw_not_match), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, getResources().getString(R.string.pw_null), Toast.LENGTH_SHORT).show();
        }

        return validatePassed;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.update_pw_back_linear_layout:
                finish();
                break;
            case R.id.update_pw_ok_bn:
                // No request is sent unless validation passes.
                if(validatePasswords()) {
                    updatePassword();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_update_pw);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        backLayout = (LinearLayout) findViewById(R.id.update_pw_back_linear_layout);
        backLayout.setOnClickListener(this);
        iconicView = (TextView) findViewById(R.id.update_pw_iconic);
        iconicView.setTypeface(MyApplication.getIconTypeface());
        newPwEdit = (EditText) findViewById(R.id.update_pw_new_et);
        confirmPwEdit = (EditText) findViewById(R.id.update_pw_confirm_et);
        okButton = (Button) findViewById(R.id.update_pw_ok_bn);
        okButton.setOnClickListener(this);
    }
}
