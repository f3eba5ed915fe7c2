/*
 * Shows the detail of a request to the user who applied for it. onCreate inflates the layout and
 * calls initViews, which binds the header, text fields, image grid and apply-status views and also
 * creates the loading dialog. It then shows that dialog and calls loadDetail, which sends a GET
 * and hands the response to DetailApplierCallback, with this activity passed in. The image grid is
 * driven by ImageListAdapter, which is given the imageUrls list.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.ImageListAdapter;
import com.alnevia.ppcourier.config.UserSession;

import java.util.ArrayList;

public class DetailForApplierActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView iconicLeft;
    TextView titleView;
    TextView memoView;
    TextView priceView;
    TextView typeView;
    TextView addrView;
    private Button playButton;

    private GridView imageGrid;

    private TextView applyStatusView;    //申请状态
    TextView applyMemoView;        //备注
    private Button voicePlayButton;         //语音播放

    ImageListAdapter imageAdapter;

    ArrayList applyList;

    ArrayList imageUrls;

    ProgressDialog loadingDialog;      // 加载对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_for_applier);

        initViews();

        // This only works after initViews, because initViews is where loadingDialog is created;
        // calling show() before it would hit a null field.
        loadingDialog.show();  // 显示加载对话框
        loadDetail();

    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.detail_applier_back_linear_layout);
        backLayout.setOnClickListener(this);
        iconicLeft = (TextView) findViewById(R.id.detail_applier_iconic_left);
        iconicLeft.setTypeface(MyApplication.getIconTypeface());

        titleView = (TextView) findViewById(R.id.detail_applier_title_tv);
        memoView = (TextView) findViewById(R.id.detail_applier_memo_tv);
        priceView = (TextView) findViewById(R.id.detail_applier_price);
        typeView = (TextView) findViewById(R.id.detail_applier_type);
        addrView = (TextView) findViewById(R.id.detail_applier_addr);
        playButton = (Button) findViewById(R.id.detail_applier_play);
        playButton.setOnClickListener(this);

        imageGrid = (GridView) findViewById(R.id.detail_applier_grid_image);

        applyList = new ArrayList();

        imageUrls = new ArrayList();
        // The adapter is built over the imageUrls instance created just above, so the grid reads
        // that same list object.
        imageAdapter = new ImageListAdapter(this, imageUrls);
        imageGrid.setAdapter(imageAdapter);

        applyStatusView = (TextView) findViewById(R.id.detail_applier_apply_status);
        applyMemoView = (TextView) findViewById(R.id.detail_applier_apply_memo);

        voicePlayButton = (Button) findViewById(R.id.detail_applier_apply_voice_play);
        voicePlayButton.setOnClickListener(this);

        // loading对话框初始化
        loadingDialog = new ProgressDialog(this);
        // Touches outside the dialog do not dismiss it, so it stays up while the request is
        // pending.
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void loadDetail() {
        // The client sends the platform's own user-agent string, read from the http.agent system
        // property.
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
        // The request id comes from the "id" extra of the launching intent, and the session token
        // is carried in the query string.
        String allUrl = UserSession.getHttpUrlPrefix() + "?r=request/detail-for-applicant&token=" +
                UserSession.getToken() + "&requestid=" + getIntent().getStringExtra("id");
        // The token is masked as *** before the URL is logged, so the debug log never shows it.
        com.lidroid.xutils.util.LogUtils.d(allUrl.replace("token=" + UserSession.getToken(), "token=***"));
        // Cached GET responses for this client expire after 100L (xUtils counts this in
        // milliseconds).
        httpClient.configCurrentHttpCacheExpiry(100L);
        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, allUrl, new DetailApplierCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back layout closes the activity.
            case R.id.detail_applier_back_linear_layout:
                finish();
                break;
        }
    }
}
