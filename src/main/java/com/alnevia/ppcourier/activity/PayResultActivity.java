/*
 * Shows the status steps of an order after payment. onCreate places a ListViewForScrollView inside
 * a ScrollView with an adapter over items, shows a progress dialog, and GETs the apply-step data
 * for the "orderid" extra, handled by OrderStatusCallback. The on-screen back row and the hardware
 * Back key both call returnToPublishResult. That method opens APublishResultActivity with the
 * payment-success action, the orderid and id extras and FLAG_ACTIVITY_CLEAR_TOP, then finishes
 * this activity.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.OrderStatusAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.ListViewForScrollView;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    private ScrollView scrollView;
    private TextView iconicView;
    private ListViewForScrollView statusList;

    List items;
    OrderStatusAdapter adapter;

    ProgressDialog progressDialog;

    /**
     * 获取相关订单状态数据
     */
    private void loadOrderStatus(){
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        // An expiry of 0 ms keeps a cached status response from being reused, unlike the 5 s and
        // 30 s used by the list and wallet screens.
        client.configDefaultHttpCacheExpiry(0L);
        // The token and orderid are put straight into the query string; the log line below repeats
        // the URL without the token.
        String url = UserSession.getHttpUrlPrefix()+"?r=request/apply-step&token="
                +UserSession.getToken()+"&orderid="
                +getIntent().getStringExtra("orderid");
        // 日志中不输出token
        DebugLog.logHttp(UserSession.getHttpUrlPrefix()+"?r=request/apply-step&orderid="
                +getIntent().getStringExtra("orderid"));

        client.send(HttpMethod.GET, url, new OrderStatusCallback(PayResultActivity.this));
    }

    /**
     * 返回发布结果界面
     */
    private void returnToPublishResult(){
        Intent data = new Intent(PayResultActivity.this, APublishResultActivity.class);
        // With CLEAR_TOP, if an APublishResultActivity is already in the task, the activities
        // above it are cleared and that instance receives this intent.
        data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The action string lets the receiving activity tell that it was reached after a payment.
        data.setAction("com.alnevia.ppcourier.PAY_SUCCESS");
        data.putExtra("orderid", getIntent().getStringExtra("orderid"));
        data.putExtra("id", getIntent().getStringExtra("id"));
        // setFlags replaces rather than adds, so this repeat leaves CLEAR_TOP as the only flag.
        data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(data);
        // finish ensures this screen does not stay in the back stack, even when CLEAR_TOP finds no
        // existing instance.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_result_back_linear_layout:
                returnToPublishResult();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无TitleBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_result);

        progressDialog = new ProgressDialog(PayResultActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);

        scrollView = (ScrollView)findViewById(R.id.pay_result_scroll_view);

        iconicView = (TextView)findViewById(R.id.pay_result_iconic_left);
        iconicView.setTypeface(MyApplication.getIconTypeface());

        findViewById(R.id.pay_result_back_linear_layout).setOnClickListener(this);

        statusList = (ListViewForScrollView)findViewById(R.id.pay_result_status_list);

        items = new ArrayList<>();
        adapter = new OrderStatusAdapter(PayResultActivity.this, items);
        statusList.setAdapter(adapter);

        progressDialog.show();
        loadOrderStatus();

        // Making the list unfocusable keeps it from taking focus inside the ScrollView, and the
        // scroll then moves to y = 20.
        statusList.setFocusable(false);
        scrollView.smoothScrollTo(0, 20);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default finish does not also run; every other
        // key goes to the superclass.
        if( keyCode == KeyEvent.KEYCODE_BACK ){
            returnToPublishResult();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
