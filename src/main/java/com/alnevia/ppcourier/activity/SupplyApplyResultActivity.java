/*
 * Shows one of the applicant's supply orders, identified by the "id" extra, and offers actions on
 * it. onResume calls requestDetail each time the screen comes to the front, and the response goes
 * to OrderDetailCallback, which is constructed with this activity. Buttons open chat, the dialer
 * or payment, or show confirmation dialogs whose listeners also receive this activity;
 * requestCancel and requestComplete post the token and order id to their own callbacks, and
 * showNetError hides the shared progressDialog. Most fields and request methods are
 * package-private, so those callback and listener classes in the same package can read and fill
 * them.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.SupplySnapshotView;
import com.alnevia.ppcourier.model.SupplyPayModel;
import com.alnevia.ppcourier.util.DebugLog;

public class SupplyApplyResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order id from the "id" extra; used in every request and as the id of the payment model.
     */
    private String orderId = "";
    /**
     * Chat target id, nickname and avatar, passed to ChatDetailActivity as "msgeeid", "nickname"
     * and "2x"; they stay empty strings unless assigned after creation.
     */
    String chatMsgId = "", chatNickname = "", avatarUrl = "";
    String contactPhoneNumber = "";
    /**
     * Shown in the refund dialog by double concatenation, so 12.5 prints as "12.5" and 10 as
     * "10.0".
     */
    double refundAmount = 0;
    LinearLayout paymentFailLayout;
    TextView orderStatusDesc;
    SupplySnapshotView supplyDetailView;
    TextView couponText;
    TextView balanceText;
    TextView totalText;
    TextView nameText;
    LinearLayout phoneLayout;
    TextView phoneText;
    TextView timeText;
    TextView typeText;
    TextView addrText;
    TextView orderSnText;
    TextView orderTimeText;
    TextView payTimeText;
    private LinearLayout contactImLayout;
    LinearLayout contactPhoneLayout;
    LinearLayout buttonsRoot;
    LinearLayout paymentFailButtons;
    private Button cancelButton;
    private Button payButton;
    LinearLayout completeRefundLayout;
    Button refundButton;
    Button completeButton;
    String extraText = "";
    /**
     * Sent as the payment model's title in goToPayment.
     */
    String paymentNo = "";

    /**
     * Looks up every view and wires the clicks; it has to run after setContentView, which onCreate
     * does, or findViewById returns null.
     */
    private void bindViews() {
        findViewById(R.id.back_linear_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.action_iconic)).setTypeface(MyApplication.getIconTypeface());
        paymentFailLayout = (LinearLayout) findViewById(R.id.payment_fail_message_ll);
        orderStatusDesc = (TextView) findViewById(R.id.order_status_desc_tv);
        supplyDetailView = (SupplySnapshotView) findViewById(R.id.supply_detail_view);
        couponText = (TextView)findViewById(R.id.coupon_tv);
        balanceText = (TextView)findViewById(R.id.balance_tv);
        totalText = (TextView)findViewById(R.id.total_tv);
        nameText = (TextView) findViewById(R.id.name_tv);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_ll);
        phoneText = (TextView) findViewById(R.id.phone_tv);
        timeText = (TextView) findViewById(R.id.time_tv);
        typeText = (TextView) findViewById(R.id.type_tv);
        addrText = (TextView) findViewById(R.id.addr_tv);
        orderSnText = (TextView) findViewById(R.id.order_sn_tv);
        orderTimeText = (TextView) findViewById(R.id.order_time_tv);
        payTimeText = (TextView) findViewById(R.id.pay_time_tv);
        contactImLayout = (LinearLayout) findViewById(R.id.contact_im_ll);
        contactImLayout.setOnClickListener(this);
        contactPhoneLayout = (LinearLayout) findViewById(R.id.contact_phone_ll);
        contactPhoneLayout.setOnClickListener(this);
        buttonsRoot = (LinearLayout) findViewById(R.id.btns_root_ll);
        paymentFailButtons = (LinearLayout) findViewById(R.id.payment_fail_btns_ll);
        cancelButton = (Button) findViewById(R.id.cancel_order_btn);
        payButton = (Button) findViewById(R.id.go_to_payment_btn);
        completeRefundLayout = (LinearLayout) findViewById(R.id.complete_refund_btns_ll);
        refundButton = (Button) findViewById(R.id.request_refund_btn);
        completeButton = (Button) findViewById(R.id.complete_btn);
        cancelButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        refundButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    /**
     * Maps an order status code to its display label; codes 2 and 3 share one label, 7 and 8 share
     * another, and any other code, including 0 or negative values, gives an empty string.
     */
    final String statusLabel(int status) {
        String desc;
        switch (status) {
            case 1:
                desc = "未支付";
                break;
            case 2:
            case 3:
                desc = "已支付 待接单";
                break;
            case 4:
                desc = "已取消";
                break;
            case 5:
                desc = "已完成";
                break;
            case 6:
                desc = "退款中";
                break;
            case 7:
            case 8:
                desc = "退款已确认";
                break;
            case 9:
                desc = "发布者已确认订单";
                break;
            case 10:
                desc = "发布者已拒绝服务";
                break;
            default:
                desc = "";
                break;
        }
        return desc;
    }

    /**
     * The negative button has a null listener, so it only closes the dialog; the cancel itself is
     * left to CancelOrderListener.
     */
    private void confirmCancel() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您确定要取消此订单？")
                .setPositiveButton("确定", new CancelOrderListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Only a positive button is offered; the amount shown is whatever refundAmount holds at the
     * moment of the click.
     */
    private void confirmRefund() {
        new AlertDialog.Builder(this)
                .setTitle("系统提示")
                .setMessage("您的退款金额：" + refundAmount + "元")
                .setPositiveButton("确定", new RefundNoticeListener(this))
                .show();
    }

    private void confirmComplete() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您确定已完成此订单？")
                .setPositiveButton("确定", new CompleteOrderListener(this))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * For an existing order the model carries just the order id, paymentNo as title and fromOrder
     * true; price, date and address stay at SupplyPayModel's defaults.
     */
    private void goToPayment() {
        SupplyPayModel model = new SupplyPayModel();
        model.setId(orderId);
        model.setTitle(paymentNo);
        model.setFromOrder(true);
        Intent intent = new Intent(this, SupplyPayActivity.class);
        intent.putExtra("model", model);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_linear_layout:
                finish();
                break;
            case R.id.contact_im_ll:
                Intent intent = new Intent(this, ChatDetailActivity.class);
                intent.putExtra("msgeeid", chatMsgId);
                intent.putExtra("nickname", chatNickname);
                intent.putExtra("2x", avatarUrl);
                startActivity(intent);
                break;
            case R.id.contact_phone_ll:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; an empty number gives a bare "tel:" URI.
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactPhoneNumber));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.go_to_payment_btn:
                goToPayment();
                break;
            case R.id.cancel_order_btn:
                confirmCancel();
                break;
            case R.id.request_refund_btn:
                confirmRefund();
                break;
            case R.id.complete_btn:
                confirmComplete();
                break;
        }
    }

    /**
     * Shared progress dialog created in onCreate; touches outside it do not close it, and
     * showNetError hides it if visible.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply_supply_result);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        orderId = getIntent().getStringExtra("id");
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the order after returning from payment, chat or the
        // dialer, and also performs the first load after onCreate.
        requestDetail();
    }

    final void requestDetail() {
        HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
        // Token and order id travel in the GET query string.
        String url = UserSession.getHttpUrlPrefix() + "?r=supply/order-detail-for-applicant&token=" + UserSession.getToken() + "&orderid=" + orderId;
        // log the request without the token
        DebugLog.logHttp(UserSession.getHttpUrlPrefix() + "?r=supply/order-detail-for-applicant&orderid=" + orderId);
        httpUtils.send(HttpMethod.GET, url, new OrderDetailCallback(this));
    }

    /**
     * Token and order id go as POST body fields, so the logged URL holds neither;
     * CancelOrderCallback receives the response.
     */
    final void requestCancel() {
        HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=supply/cancel-order";
        DebugLog.logHttp(url);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("orderid", orderId);
        httpUtils.send(HttpMethod.POST, url, params, new CancelOrderCallback(this));
    }

    /**
     * Same request shape as requestCancel, for the order-complete route, answered by
     * CompleteOrderCallback.
     */
    final void requestComplete() {
        HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=supply/order-complete";
        DebugLog.logHttp(url);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("orderid", orderId);
        httpUtils.send(HttpMethod.POST, url, params, new CompleteOrderCallback(this));
    }

    final void showNetError() {
        // The checks let any failure path call this whether or not the dialog was shown.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
    }
}
