/*
 * Shows the user's cash balance and a list of withdrawal statuses, and decides what the withdraw
 * button does. onResume shows the progress dialog and refetches the balance with caching turned
 * off, so the figures are reloaded every time the screen comes back. MyBalanceCallback and
 * WithdrawCheckCallback are given this activity, which holds package-visible views, flags, the
 * status list and its adapter beside them, and dismissProgress.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.WithdrawStatusAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class MyBalanceActivity extends BaseActivity implements View.OnClickListener {
    private TextView actionIcon;
    TextView balanceView;
    TextView withdrawTip;
    /**用于提现流程的标示*/
    int balanceState;
    /**
     * Only the value 1 lets the withdraw button start the Alipay binding check; at its default of
     * 0, the button just toasts the tip text.
     */
    int alipayBound;
    int cashState;
    private ProgressDialog progressDialog;
    View statusDivider;
    ListView statusList;
    WithdrawStatusAdapter statusAdapter;
    List statusData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_balance);

        actionIcon = (TextView)findViewById(R.id.my_balance_action_iconic);
        actionIcon.setTypeface(MyApplication.getIconTypeface());

        findViewById(R.id.my_balance_linear_layout).setOnClickListener(this);
        findViewById(R.id.tixian).setOnClickListener(this);
        balanceView = (TextView)findViewById(R.id.balance_tv);
        withdrawTip = (TextView)findViewById(R.id.withdraw_tip);
        // Created here but first shown in onResume; a touch outside cannot close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        statusDivider = findViewById(R.id.withdraw_status_divider);
        statusList = (ListView)findViewById(R.id.withdraw_status_list);
        statusData = new ArrayList();
        statusAdapter = new WithdrawStatusAdapter(this, statusData);
        statusList.setAdapter(statusAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The guard stops show from being called on a dialog that is already showing, for example
        // on a resume while a request is still pending.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Runs on every resume, including the first, so the balance is refreshed after returning
        // from another screen.
        loadBalance();
    }

    /**
     *从服务器端获取余额信息
     */
    private void loadBalance() {
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
        // An expiry of 0 keeps cached responses from being reused, so each call goes to the
        // server.
        httpClient.configDefaultHttpCacheExpiry(0L);
        String url = UserSession.getHttpUrlPrefix()+"?r=payorder/my-cash&token="+UserSession.getToken();
        DebugLog.logHttp(url);

        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new MyBalanceCallback(this));
    }

    /**
     * Same no-cache GET pattern as loadBalance; WithdrawCheckCallback, given this activity,
     * handles the result.
     */
    private void checkAlipayBind() {
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix()+"?r=payorder/alipay-bind&token="+UserSession.getToken();
        DebugLog.logHttp(url);

        httpClient.configDefaultHttpCacheExpiry(0L);
        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new WithdrawCheckCallback(this));
    }

    /**
     * Does nothing when the dialog is missing or already hidden, so it can be called more than
     * once.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_balance_linear_layout:
                finish();
                break;

            case R.id.tixian:
                // The request is asynchronous, so the progress dialog is shown right after it is
                // sent and covers the wait; any alipayBound other than 1 shows the current
                // withdrawTip text instead.
                if (alipayBound == 1) {
                    checkAlipayBind();
                    progressDialog.show();
                } else {
                    Toast.makeText(this, withdrawTip.getText().toString(), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
