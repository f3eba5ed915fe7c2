/*
 * Shows a supply order's title and price, lets the user pick a coupon and choose whether to pay
 * from the cash balance, and then submits the order over HTTP. onCreate reads the SupplyPayModel
 * from the intent, fills the views, and starts GET requests for the balance and the valid coupon
 * list; each request's callback is given this activity. The submit button resends an existing
 * order or creates a new one with a fresh transid. couponId, couponPrice, cashBalance and the
 * switch state feed both the amount shown and the request parameters.
 */
package com.alnevia.ppcourier.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;
import com.alnevia.ppcourier.model.SupplyPayModel;

public class SupplyPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the "model" intent extra; onCreate reads it at once, so the extra must be
     * present.
     */
    SupplyPayModel orderModel;
    private TextView bottomPriceView;
    TextView couponInfoView;
    TextView balanceView;
    private SwitchButton useBalanceSwitch;

    ProgressDialog progressDialog;

    /**
     * The coupon picker is started, and its result matched, with request code 0.
     */
    private final int couponRequestCode = 0;
    /**
     * Empty means no coupon; the create and resend requests send couponid only when this is
     * non-empty.
     */
    private String couponId = "";
    /**
     * Set from the picker's "price" extra, which defaults to 0, and subtracted from the double
     * totalPrice.
     */
    private int couponPrice = 0;
    private double totalPrice = 0;
    int cashBalance = 0;
    /**
     * Sent as orderid by checkOrder; it starts empty.
     */
    String orderId = "";

    Handler handler = new SupplyPayHandler(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_supply_pay);

        orderModel = (SupplyPayModel) getIntent().getSerializableExtra("model");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        findViewById(R.id.back_linear_layout).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);

        // Must be set before updatePayAmount below, which reads it.
        totalPrice = orderModel.getPrice();

        ((TextView)findViewById(R.id.action_iconic)).setTypeface(MyApplication.getIconTypeface());

        TextView titleView = (TextView) findViewById(R.id.title_tv);
        TextView priceView = (TextView) findViewById(R.id.price_tv);
        couponInfoView = (TextView) findViewById(R.id.pay_coupon_info);
        findViewById(R.id.coupon_ll).setOnClickListener(this);

        balanceView = (TextView)findViewById(R.id.balance_tv);
        useBalanceSwitch = (SwitchButton) findViewById(R.id.sb_default);
        useBalanceSwitch.setOnCheckedChangeListener(new BalanceSwitchListener(this));
        bottomPriceView = (TextView)findViewById(R.id.bottom_price_tv);

        titleView.setText(orderModel.getTitle());
        priceView.setText(""+totalPrice);
        // With a price of 50 and no coupon yet, this shows 50.0, because couponPrice and
        // cashBalance start at 0.
        updatePayAmount();

        loadCashBalance();
        loadCouponList();
    }

    // amount due after the coupon and, when enabled, the cash balance; never below zero
    final void updatePayAmount() {
        double payAmount = totalPrice;
        if (useBalanceSwitch.isChecked()) {
            // For example, 50 - 10 - 45 gives -5, which the check below turns into 0.0.
            payAmount = totalPrice-couponPrice-cashBalance;
        } else {
            payAmount = totalPrice-couponPrice;
        }
        if (payAmount < 0.0) payAmount = 0.0;
        bottomPriceView.setText(""+payAmount);
    }

    /**
     * Runs the task on a new background thread, so it does not block the UI thread.
     */
    final void runTransactionTask(String transid) {
        PayTransactionTask tranTask = new PayTransactionTask(this, transid);
        Thread tranThread = new Thread(tranTask);
        tranThread.start();
    }

    final void createOrder(final String transid, final int autoretry) {
        // Each request builds its own HttpUtils using the system http.agent user agent.
        HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
        String url = (UserSession.getHttpUrlPrefix()+"?r=supply/create-order");
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("transid", transid);
        // The same autoretry and transid values are passed to CreateOrderCallback, so the callback
        // sees what was sent.
        params.addBodyParameter("autoretry", autoretry+"");
        params.addBodyParameter("supplyid", orderModel.getSupplyId());
        params.addBodyParameter("addr", orderModel.getAddress());
        params.addBodyParameter("usermark", orderModel.getUserMark());
        params.addBodyParameter("serviceday", orderModel.getServiceDay()+"");
        params.addBodyParameter("servicetime", orderModel.getServiceTime());
        params.addBodyParameter("contactperson", orderModel.getContactPerson());
        params.addBodyParameter("contactphone", orderModel.getContactPhone());
        params.addBodyParameter("paytype", "2");
        // Reads the switch when the request is sent, so it matches what updatePayAmount last
        // showed.
        params.addBodyParameter("isusercash", useBalanceSwitch.isChecked()?"1":"0");
        if (!TextUtils.isEmpty(couponId)) {
            params.addBodyParameter("couponid", couponId);
        }

        DebugLog.logHttp(url);
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params,
                new CreateOrderCallback(this, autoretry, transid));
    }

    private void loadCashBalance() {
        HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
        // A cache expiry of 0 means every load fetches the current balance.
        httpUtils.configDefaultHttpCacheExpiry(0L);
        String url = UserSession.getHttpUrlPrefix()+"?r=payorder/my-cash&token="+UserSession.getToken();
        // Logs the URL without the token query parameter.
        DebugLog.logHttp(UserSession.getHttpUrlPrefix()+"?r=payorder/my-cash");
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new CashBalanceCallback(this));
    }

    private void loadCouponList() {
        HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));

        String url = UserSession.getHttpUrlPrefix()+"?r=coupon/valid-list&token="+UserSession.getToken();
        // Coupon list responses may be cached for 100 ms.
        httpUtils.configDefaultHttpCacheExpiry(100L);
        DebugLog.logHttp(UserSession.getHttpUrlPrefix()+"?r=coupon/valid-list");
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new CouponListCallback2(this));
    }

    private void resendOrder() {
        HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
        String url = (UserSession.getHttpUrlPrefix()+"?r=supply/resend-order");
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        // Uses the order id from the model, not the orderId field that checkOrder sends.
        params.addBodyParameter("orderid", orderModel.getOrderId());
        params.addBodyParameter("paytype", "2");
        params.addBodyParameter("isusercash", useBalanceSwitch.isChecked()?"1":"0");
        if (!TextUtils.isEmpty(couponId)) {
            params.addBodyParameter("couponid", couponId);
        }

        DebugLog.logHttp(url);
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new ResendOrderCallback(this));
    }

    final void checkOrder() {
        HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("orderid", orderId);
        String url = (UserSession.getHttpUrlPrefix()+"?r=supply/check-order");
        DebugLog.logHttp(url);
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new CheckOrderCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful coupon pick with request code 0 changes the coupon; a cancelled pick
        // keeps the previous one.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            couponId = data.getStringExtra("id");
            // A result without "price" gives 0, so the amount due is not reduced.
            couponPrice = data.getIntExtra("price", 0);
            couponInfoView.setText(data.getStringExtra("content"));
            updatePayAmount();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_linear_layout:
                finish();
                break;
            case R.id.submit_btn:
                // The model decides whether a tap resends an existing order or creates a new one.
                if (orderModel.isResend()) {
                    resendOrder();
                } else {
                    // Each tap creates a new UUID as the transid, and autoretry starts at 0.
                    createOrder(CommonUtils.generateUuid(), 0);
                }
                break;
            case R.id.coupon_ll:
                Intent intent = new Intent(this, CouponListActivity.class);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }
}
