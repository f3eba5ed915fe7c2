/*
 * Shows the user's wallet balance and coupon count, with links to the balance and coupon screens.
 * onCreate wires the back, balance and coupon click targets, looks up the two package-private text
 * views, shows a progress dialog and calls loadWallet. loadWallet sends a GET whose response is
 * handled by MyWalletCallback. dismissProgressDialog is the package-visible way to close that
 * dialog. The wallet is fetched only from onCreate.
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
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    private TextView walletIconView;

    TextView balanceText;
    TextView couponCountText;

    private ProgressDialog progressDialog;

    /**
     * 获取钱包数据
     */
    private void loadWallet(){
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));

        // The token is sent as a query parameter; the log call below prints the URL without it.
        String url = UserSession.getHttpUrlPrefix()+"?r=payorder/my-wallet&token="+UserSession.getToken();
        // The 30000 ms cache expiry means a repeat GET within 30 seconds may be answered from
        // cache instead of the server.
        client.configDefaultHttpCacheExpiry(30000L);
        // 日志中不输出token
        DebugLog.logHttp(UserSession.getHttpUrlPrefix()+"?r=payorder/my-wallet");
        client.send(HttpMethod.GET, url, new MyWalletCallback(MyWalletActivity.this));
    }

    /**
     * The null check covers a call made before onCreate created the dialog, and the isShowing
     * check turns a second call into a no-op.
     */
    final void dismissProgressDialog(){
        if( progressDialog != null ) {
            if( progressDialog.isShowing() ) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The balance and coupon rows open their screens without finishing this one. On return the
        // values are not reloaded, because loadWallet runs only in onCreate.
        switch (v.getId()){
            case R.id.my_wallet_back_linear_layout:
                finish();
                break;
            case R.id.balance_layout:
                startActivity(new Intent(this, MyBalanceActivity.class));
                break;
            case R.id.coupon_layout:
                startActivity(new Intent(this, AllCouponActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无TitleBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_wallet);

        walletIconView = (TextView)findViewById(R.id.my_wallet_action_iconic_1);
        walletIconView.setTypeface(MyApplication.getIconTypeface());

        findViewById(R.id.my_wallet_back_linear_layout).setOnClickListener(this);
        findViewById(R.id.balance_layout).setOnClickListener(this);
        findViewById(R.id.coupon_layout).setOnClickListener(this);

        balanceText = (TextView)findViewById(R.id.balance_tv);
        couponCountText = (TextView)findViewById(R.id.coupon_count_tv);

        progressDialog = new ProgressDialog(MyWalletActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the request is sent; touching outside it does not dismiss it.
        progressDialog.show();
        loadWallet();
    }
}
