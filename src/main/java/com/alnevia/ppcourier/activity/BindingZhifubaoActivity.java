/*
 * Form screen that binds an account by posting the entered account, account name and platform
 * password, with the session token, to payorder/bind-alipay-and-withdraw. The binding button
 * validates the three fields in order, shows a progress dialog and hands the response to
 * BindingZhifubaoCallback. dismissProgress is package-private, so classes in this package can
 * close the dialog.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

public class BindingZhifubaoActivity extends BaseActivity implements View.OnClickListener {
    private TextView backIcon;
    private ProgressDialog progressDialog;
    private EditText accountEt;
    private EditText nameEt;
    private EditText pswEt;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(1);
        setContentView(R.layout.activity_binding_zhifubao);
        //back
        findViewById(R.id.binding_zhifubao_linear_layout).setOnClickListener(this);
        backIcon = (TextView) findViewById(R.id.binding_zhifubao_action_iconic);
        backIcon.setTypeface(MyApplication.getIconTypeface());

        findViewById(R.id.binding_button).setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        // Touches outside the dialog do not dismiss it while the request runs.
        progressDialog.setCanceledOnTouchOutside(false);
        accountEt = (EditText) findViewById(R.id.account_et);
        nameEt = (EditText) findViewById(R.id.name_et);
        pswEt = (EditText) findViewById(R.id.psw_et);
    }

    /**
     * Posts the token and the current text of the three fields as body parameters; it relies on
     * onClick having checked that none of them is empty.
     */
    private void submitBinding() {
        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=payorder/bind-alipay-and-withdraw";
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("account", accountEt.getText().toString());
        params.addBodyParameter("accountname", nameEt.getText().toString());
        params.addBodyParameter("pwd", pswEt.getText().toString());
        DebugLog.logHttp(url);
        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new BindingZhifubaoCallback(this));
    }

    /**
     * Does nothing when the dialog is null or already hidden, so calling it more than once has no
     * effect.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.binding_zhifubao_linear_layout:
                finish();
                break;
            case R.id.binding_button:
                // Checks run in the order account, name, password; break leaves the switch at the
                // first empty field, so only one toast appears and no request is sent.
                if (TextUtils.isEmpty(accountEt.getText().toString())) {
                    Toast.makeText(this, "支付宝账号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(nameEt.getText().toString())) {
                    Toast.makeText(this, "支付宝名称不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(pswEt.getText().toString())) {
                    Toast.makeText(this, "平台密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                progressDialog.show();
                submitBinding();
                break;
            default:
                break;
        }
    }
}
