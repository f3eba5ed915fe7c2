/*
 * Shows the withdrawal account and name passed in the intent and sends a withdraw request for the
 * logged-in session. Tapping the withdraw button shows the progress dialog and posts the session
 * token, and WithdrawCallback handles the reply. The change-account entry opens the
 * account-binding screen and closes this one, and the back layout just finishes.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    private TextView actionIconic;
    private TextView accountView;
    private TextView nameView;
    private ProgressDialog progressDialog;

    /**
     * The body carries only the session token. The account and name shown on screen are not part
     * of the request.
     */
    private void requestWithdraw() {
        final HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        final String requestString = UserSession.getHttpUrlPrefix() + "?r=payorder/alipay-withdraw";
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());

        DebugLog.logHttp(requestString);

        client.send(HttpMethod.POST, requestString,
                params, new WithdrawCallback(this));
    }

    /**
     * Package-visible so code outside the activity can hide the dialog. It does nothing when the
     * dialog is null or already hidden.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_change_zhifubao:
                Intent changeZhifubaoIntent = new Intent(WithdrawActivity.this, BindingZhifubaoActivity.class);
                startActivity(changeZhifubaoIntent);
                // finish closes this screen, so going back from the binding screen does not return
                // here.
                finish();
                break;
            case R.id.withdraw_button:
                // progressDialog is created in onCreate, so it already exists when any click
                // arrives.
                progressDialog.show();
                requestWithdraw();
                break;
            case R.id.withdraw_linear_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_withdraw);
        actionIconic = (TextView) findViewById(R.id.withdraw_action_iconic);
        actionIconic.setTypeface(MyApplication.getIconTypeface());
        findViewById(R.id.withdraw_linear_layout).setOnClickListener(this);
        View changeZhifubaoView = findViewById(R.id.withdraw_change_zhifubao);
        changeZhifubaoView.setOnClickListener(this);
        accountView = (TextView) findViewById(R.id.account);
        nameView = (TextView) findViewById(R.id.name);
        accountView.setText(getIntent().getStringExtra("account"));
        nameView.setText(getIntent().getStringExtra("name"));

        View withdrawView = findViewById(R.id.withdraw_button);
        withdrawView.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        // The dialog cannot be dismissed by tapping outside it, so it stays up until the code
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
    }
}
