/*
 * Shows the signed-in user's application list, fetched from the server. onCreate binds an empty
 * list to AppliedListAdapter, sets an empty view, shows a progress dialog that a touch outside
 * cannot close, and then starts the request. MyAppliedCallback receives this activity and sits
 * beside the package-visible list, adapter and dialog fields.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.AppliedListAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class MyAppliedActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView titleIcon;
    /*我的列表*/
    private ListView listView;
    /*列表适配器*/
    AppliedListAdapter adapter;
    /**listData*/
    List applies;
    // progress
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_applied);

        backLayout = (LinearLayout) findViewById(R.id.my_applied_back_linear_layout);
        backLayout.setOnClickListener(this);
        titleIcon = (TextView) findViewById(R.id.my_applied_iconic_left);
        titleIcon.setTypeface(MyApplication.getIconTypeface());

        listView = (ListView) findViewById(R.id.activity_my_applied_lv);
        // The empty view shows whenever the adapter has no rows, which includes the time before
        // the request returns.
        listView.setEmptyView(findViewById(R.id.empty_view));

        applies = new ArrayList();
        adapter = new AppliedListAdapter(this, applies);

        listView.setAdapter(adapter);

        // Row taps go to MyAppliedItemClickListener, which is given this activity.
        listView.setOnItemClickListener(new MyAppliedItemClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        loadApplied();
    }

    /**
     * 从服务器获取申请列表
     */
    private void loadApplied() {
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=request/apply-list&token=" + UserSession.getToken();
        DebugLog.logHttp(url);

        // A repeat of the same GET URL within 5000 ms can be answered from the xUtils HTTP cache
        // instead of the server.
        httpClient.configDefaultHttpCacheExpiry(5000L);
        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new MyAppliedCallback(MyAppliedActivity.this));
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.my_applied_back_linear_layout: {
                this.finish();
            }
            break;
        }
    }
}
