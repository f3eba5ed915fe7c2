/*
 * Payment screen for an application. It shows the avatar and nickname passed in the intent and
 * loads pricing through a preset-user POST handled by PricePayCallback. The user can pick a coupon
 * from CouponListActivity. Submitting posts create-payorder, handled by PayOrderCallback.
 * startStatusPolling runs an AlipayTask on a new thread, and handler is a PayResultHandler.
 * requestId and lastApplyId are static, so they are shared by every instance of this activity.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

import de.hdodenhof.circleimageview.CircleImageView;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView iconicView;

    TextView overviewPriceText;
    TextView couponInfoText;
    TextView amountText;

    //头像
    private CircleImageView headImage;
    //昵称
    private TextView nicknameText;

    private LinearLayout couponLayout;

    private String couponId;

    private final int basePrice = 0;
    /**
     * The amount shown after a coupon is picked is totalPrice minus discount: for example 20 − 5
     * shows "15" followed by the price unit.
     */
    int totalPrice = 0;
    int discount = 0;
    private Button couponButton;

    /**
     * Because these are static, each onCreate overwrites requestId with the "rid" extra, and any
     * instance can read it. lastApplyId is not assigned in this class.
     */
    static String requestId;
    static String lastApplyId;

    /**
     * 在新线程中运行支付任务
     */
    final void startStatusPolling(String payParam) {
        // Each call starts its own thread running an AlipayTask built from payParam, so that work
        // stays off the thread that called it.
        AlipayTask task = new AlipayTask(PayActivity.this, payParam);
        new Thread(task).start();
    }

    private void submitCouponPayment() {
        HttpUtils client = new HttpUtils(
                System.getProperty("http.agent"));

        String url = UserSession.getHttpUrlPrefix()+"?r=request/create-payorder";

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        // paytype is always "2" here. applyid comes from the same "aid" extra used by
        // loadPresetUser.
        params.addBodyParameter("paytype", "2");
        params.addBodyParameter("applyid", getIntent().getStringExtra("aid"));
        // TextUtils.isEmpty is true for both null and "", so couponid is sent only after a coupon
        // with a non-empty id was returned.
        if( !TextUtils.isEmpty(couponId) ){
            params.addBodyParameter("couponid", couponId);
        }

        DebugLog.logHttp(url);

        client.send(HttpMethod.POST, url, params, new PayOrderCallback(PayActivity.this));
    }

    /**
     * As a field initializer, the handler exists before onCreate runs. It is built with this
     * activity passed twice.
     */
    Handler handler = new PayResultHandler(this, this);

    /**
     * 获取预设用户数据
     */
    private void loadPresetUser(){
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));

        String url = UserSession.getHttpUrlPrefix()+"?r=request/preset-user";
        DebugLog.logHttp(url);

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("applyid", getIntent().getStringExtra("aid"));

        // The same aid extra identifies the application for both the price lookup and the later
        // order creation.
        client.send(HttpMethod.POST, url, params, new PricePayCallback(PayActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Request code 0 is the coupon list started from the
        // coupon row.
        if( resultCode == RESULT_OK ) {
            switch (requestCode) {
                case 0:
                    couponId = data.getStringExtra("id");
                    // A missing price extra gives a discount of 0, so the shown amount falls back
                    // to totalPrice.
                    discount = data.getIntExtra("price", 0);
                    amountText.setText((totalPrice - discount) + getResources().getString(R.string.price_unit_text));
                    couponInfoText.setText(data.getStringExtra("content"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_pay_back_linear_layout:
                finish();
                break;
            case R.id.activity_pay_coupon_ll:
                // Request code 0 here must match case 0 in onActivityResult.
                startActivityForResult(new Intent(this, CouponListActivity.class), 0);
                break;
            case R.id.activity_pay_coupon_btn:
                submitCouponPayment();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无TitleBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay);

        requestId = getIntent().getStringExtra("rid");

        backLayout = (LinearLayout)findViewById(R.id.activity_pay_back_linear_layout);
        backLayout.setOnClickListener(this);

        iconicView = (TextView)findViewById(R.id.activity_pay_iconic_left);
        iconicView.setTypeface(MyApplication.getIconTypeface());

        overviewPriceText = (TextView)findViewById(R.id.pay_overview_price);

        couponLayout = (LinearLayout)findViewById(R.id.activity_pay_coupon_ll);
        couponLayout.setOnClickListener(this);
        couponInfoText = (TextView)findViewById(R.id.pay_coupon_info);

        amountText = (TextView)findViewById(R.id.pay_amount_tv);

        couponButton = (Button)findViewById(R.id.activity_pay_coupon_btn);
        couponButton.setOnClickListener(this);

        headImage = (CircleImageView)findViewById(R.id.head_iv);
        nicknameText = (TextView)findViewById(R.id.nickname_tv);

        // The default face image is used for an empty URL, during loading and on failure. Loaded
        // images are cached in memory and on disk.
        DisplayImageOptions options = new Builder()
                .showImageForEmptyUri(R.drawable.face_default)
                .showImageOnLoading(R.drawable.face_default) // resource or drawable
                .showImageOnFail(R.drawable.face_default) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), headImage, options);
        nicknameText.setText(getIntent().getStringExtra("nickname"));

        // The price lookup runs last, after every view it may update has been looked up.
        loadPresetUser();
    }

}
