/*
 * Shows the list of requests the current user has posted. onCreate attaches an adapter over the
 * items list and an empty view to the ListView, then shows a progress dialog and calls
 * loadPublished. loadPublished sends a GET whose response is handled by MyPublishedCallback. Item
 * taps go to MyPublishedItemClickListener. Both classes receive this activity, and items, adapter
 * and progressDialog are package-private, so code in this package that holds the activity can
 * reach them.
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.MyPublishedAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class MyPublishedActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView iconicView;
    private ListView publishedList;

    List items;
    MyPublishedAdapter adapter;
    ProgressDialog progressDialog;

    /**
     * 获取我发布的请求列表
     */
    private void loadPublished(){
        // A new client is built on every call, using the platform's http.agent property as its
        // user agent.
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));

        // The token travels in the query string, which is why the logged URL on the next line
        // leaves it out.
        String url = UserSession.getHttpUrlPrefix()+"?r=request/post-list&token="+UserSession.getToken();
        // 日志中不输出token
        DebugLog.logHttp(UserSession.getHttpUrlPrefix()+"?r=request/post-list");
        // The GET cache expiry for this client is 5000 ms, shorter than the 30000 ms used for the
        // wallet request.
        client.configDefaultHttpCacheExpiry(5000L);
        client.send(HttpMethod.GET, url, new MyPublishedCallback(MyPublishedActivity.this));
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()){
            case R.id.my_published_back_linear_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无TitleBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_published);

        backLayout = (LinearLayout)findViewById(R.id.my_published_back_linear_layout);
        backLayout.setOnClickListener(this);

        iconicView = (TextView)findViewById(R.id.my_published_iconic_left);
        iconicView.setTypeface(MyApplication.getIconTypeface());

        publishedList = (ListView)findViewById(R.id.activity_my_published_lv);
        // The ListView shows empty_view whenever the adapter reports no rows, which includes the
        // time before the response arrives.
        publishedList.setEmptyView(findViewById(R.id.empty_view));
        // The adapter is given this same list object, so rows added to items show up once the
        // adapter is notified.
        items = new ArrayList<>();
        adapter = new MyPublishedAdapter(MyPublishedActivity.this, items);
        publishedList.setAdapter(adapter);

        publishedList.setOnItemClickListener(new MyPublishedItemClickListener(MyPublishedActivity.this));
        progressDialog = new ProgressDialog(MyPublishedActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the request starts, so it covers the whole wait; touching
        // outside it does not close it.
        progressDialog.show();
        loadPublished();
    }
}
