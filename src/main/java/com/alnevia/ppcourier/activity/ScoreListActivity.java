/*
 * Lists the score reviews of the user whose id arrives in the "id" extra. onCreate binds the back
 * button and the list, attaches a ScoreListAdapter over scoreList, shows a progress dialog and
 * calls loadScoreReviews. loadScoreReviews sends a GET and passes the activity and a new list to
 * ScoreListResponseHandler.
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
import com.alnevia.ppcourier.adapter.ScoreListAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ScoreListActivity extends BaseActivity implements View.OnClickListener{


    private LinearLayout backLayout;
    private TextView iconicView;
    ProgressDialog progressDialog;
    private ListView listView;
    List scoreList;
    ScoreListAdapter adapter;

    private void loadScoreReviews() {
        // This list goes to the response handler and is a separate object from scoreList, the list
        // behind the adapter.
        ArrayList datas = new ArrayList();

        String userInfoListUrl = UserSession.getHttpUrlPrefix() + "?r=appaccess/score-review&token=" + UserSession.getToken() + "&userid=" + getIntent().getStringExtra("id");
        DebugLog.logHttp(userInfoListUrl);

        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        // 180000 ms, three minutes, the same window as the profile screen, so repeated visits
        // within it may reuse xUtils' cached response.
        client.configDefaultHttpCacheExpiry(180 * 1000L);
        //进行get请求

        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, userInfoListUrl, new ScoreListResponseHandler(ScoreListActivity.this, datas));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.score_list_back_linear_layout:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_score_list);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        backLayout = (LinearLayout) findViewById(R.id.score_list_back_linear_layout);
        backLayout.setOnClickListener(this);
        iconicView = (TextView) findViewById(R.id.score_list_action_iconic_1);
        iconicView.setTypeface(MyApplication.getIconTypeface());

        listView = (ListView) findViewById(R.id.score_list_view);
        // The empty view shows while the adapter has no rows, including before any response
        // arrives.
        listView.setEmptyView(findViewById(R.id.empty_view));
        scoreList = new ArrayList();
        adapter = new ScoreListAdapter(this, scoreList);
        listView.setAdapter(adapter);

        // The dialog goes up before the request is sent, and this class never dismisses it.
        progressDialog.show();
        loadScoreReviews();

    }

}
