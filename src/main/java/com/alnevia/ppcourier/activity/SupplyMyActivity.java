/*
 * Lists the current user's own supply posts. onCreate attaches an empty ArrayAdapter to the list
 * and calls loadMyPosts, which sends a GET to the supply/my-post route with the session token;
 * MyPostCallback, built with this activity, gets the response. Item taps go to
 * MyPostItemClickListener, and the package-private adapter is reachable from those classes.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;

public class SupplyMyActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    /**
     * Raw ArrayAdapter on simple_list_item_1, which shows each item's toString in a single text
     * view.
     */
    ArrayAdapter adapter;

    private void loadMyPosts() {
        HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
        // Token goes in the query string; unlike the order screens, this request is not logged.
        String url = UserSession.getHttpUrlPrefix() + "?r=supply/my-post&token=" + UserSession.getToken();
        httpUtils.send(HttpMethod.GET, url, new MyPostCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_linear_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_supplies);
        findViewById(R.id.back_linear_layout).setOnClickListener(this);
        ((TextView)findViewById(R.id.action_iconic_tv)).setTypeface(MyApplication.getIconTypeface());
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        loadMyPosts();
        // The listener is attached in the same onCreate call as the request, before the user can
        // tap any item.
        listView.setOnItemClickListener(new MyPostItemClickListener(this));
    }
}
