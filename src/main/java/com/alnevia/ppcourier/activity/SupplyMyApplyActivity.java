/*
 * Lists the supply orders the current user has applied for. onCreate attaches an empty
 * ArrayAdapter to the list and calls loadMyApplies, which sends a GET to the
 * supply/orders-for-applicant route with the session token; MyApplyCallback, built with this
 * activity, gets the response. Item taps go to MyApplyItemClickListener, and the package-private
 * adapter is reachable from those classes.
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

public class SupplyMyApplyActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    /**
     * Raw ArrayAdapter on simple_list_item_1, so each entry shows as its toString in one text
     * view.
     */
    ArrayAdapter adapter;

    private void loadMyApplies() {
        HttpUtils httpUtils = new HttpUtils(System.getProperty("http.agent"));
        // Token goes in the query string, and no debug log is written for this request.
        String url = UserSession.getHttpUrlPrefix() + "?r=supply/orders-for-applicant&token=" + UserSession.getToken();
        httpUtils.send(HttpMethod.GET, url, new MyApplyCallback(this));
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
        setContentView(R.layout.activity_my_supply_apply);
        findViewById(R.id.back_linear_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.action_iconic_tv)).setTypeface(MyApplication.getIconTypeface());
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        loadMyApplies();
        // Set in the same onCreate call as the request, so it is in place before the user can tap
        // an item.
        listView.setOnItemClickListener(new MyApplyItemClickListener(this));
    }
}
