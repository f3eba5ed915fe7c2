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

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.b.a.c.f;
import com.b.a.e.c;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.alnevia.ppcourier.config.UserSession;

public class BindOrChangeVcodeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView actionIconic,title;
    private EditText codeInput;
    private Button bn;
    ProgressDialog progressDialog;

    private void updateEmail(final String email){
        if (progressDialog!=null && !progressDialog.isShowing()){
            progressDialog.show();
        }
        final a_2 httpClient = new a_2( System.getProperty("http.agent") );
        String serverUrl = UserSession.getHttpUrlPrefix() + "?r=appaccess/updateemail";
        f params = new f();
        params.a("token", UserSession.getToken());
        params.a("email", email);
        params.a("vcode", codeInput.getText().toString());

        httpClient.a(d.POST,serverUrl,params,new EmailUpdateCallback(BindOrChangeVcodeActivity.this,email));

    }

    private void updatePhoneNumber(final String countrycode, final String phonenumber){
        if (progressDialog!=null && !progressDialog.isShowing()){
            progressDialog.show();
        }

        final a_2 httpClient = new a_2( System.getProperty("http.agent") );
        String serverUrl = UserSession.getHttpUrlPrefix() + "?r=appaccess/updatephonenumber";
        c.a(serverUrl);

        f params = new f();

        params.a("token", UserSession.getToken());
        params.a("countrycode", countrycode);
        params.a("phonenumber", phonenumber);
        params.a("vcode", codeInput.getText().toString());

        httpClient.a(d.POST,serverUrl,params,new PhoneUpdateCallback(BindOrChangeVcodeActivity.this,countrycode,phonenumber));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.bind_change_vcode_back_linear_layout:
                finish();
                break;
            case R.id.bind_change_vcode_bn:
                if (TextUtils.isEmpty(codeInput.getText().toString())){
                    Toast.makeText(BindOrChangeVcodeActivity.this,
                            getResources().getString(R.string.vcode_null),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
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
        progressDialog.setCanceledOnTouchOutside(false);

        backLayout= (LinearLayout) findViewById(R.id.bind_change_vcode_back_linear_layout);
        backLayout.setOnClickListener(this);
        actionIconic = (TextView)findViewById(R.id.bind_change_vcode_iconic);
        actionIconic.setTypeface(MyApplication.getIconTypeface());
        title = (TextView)findViewById(R.id.bind_change_vcode_title);
        codeInput = (EditText)findViewById(R.id.bind_change_vcode_edit);
        bn = (Button)findViewById(R.id.bind_change_vcode_bn);
        bn.setOnClickListener(this);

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
