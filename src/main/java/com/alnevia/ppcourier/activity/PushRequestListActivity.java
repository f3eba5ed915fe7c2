/*
 * Lists push requests near the user. onCreate starts GetUserLatLngService with tag 5 and shows a
 * progress dialog. The first load happens only when a LocationEvent with tag 5 arrives, which
 * stores the coordinates and calls loadRequestList. Later reloads, on a RefreshPushListEvent or on
 * each resume after the first, reuse the stored coordinates.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.PushRequestAdapter2;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.LocationEvent;
import com.alnevia.ppcourier.event.RefreshPushListEvent;
import com.alnevia.ppcourier.service.GetUserLatLngService;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class PushRequestListActivity extends BaseActivity implements View.OnClickListener {
    private TextView iconicView;
    private ListView listView;
    PushRequestAdapter2 adapter;
    ProgressDialog progressDialog;
    /**
     * True from onCreate until the first onResume, so the resume that follows creation does not
     * load before a location is known.
     */
    private boolean firstResume;

    /**
     * Both stay 0 until a tagged LocationEvent arrives, so a refresh before that sends 0.0 for
     * latitude and longitude.
     */
    private double userLat = 0;
    private double userLng = 0;

    List requestList;

    private void loadRequestList(double lat, double lng) {
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        String mainMsgUrl = UserSession.getHttpUrlPrefix() + "?r=push/request-list&token=" + UserSession.getToken()
                + "&userlat=" + lat +
                "&userlng=" + lng;
        DebugLog.logHttp(mainMsgUrl);
        // Sets a cache expiry of 0 ms, unlike the three minutes used by the profile and score
        // screens, so a cached response expires at once.
        client.configDefaultHttpCacheExpiry(0L);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, mainMsgUrl, new PushRequestListHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.push_request_back_linear_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_push_request_list);
        firstResume = true;
        findViewById(R.id.push_request_back_linear_layout).setOnClickListener(this);
        iconicView = (TextView) findViewById(R.id.push_request_action_iconic);
        iconicView.setTypeface(MyApplication.getIconTypeface());
        listView = (ListView) findViewById(R.id.push_request_list);
        requestList = new ArrayList();
        adapter = new PushRequestAdapter2(this, requestList);
        listView.setAdapter(adapter);
        // The empty view shows whenever the adapter reports no rows.
        RelativeLayout emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        listView.setOnItemClickListener(new PushRequestItemClickListener(this));
        Intent intent10 = new Intent(this, GetUserLatLngService.class);
        // The "tag" value 5 must match the check in onEventMainThread(LocationEvent), or the
        // location result is ignored.
        intent10.putExtra("tag", 5);
        startService(intent10);
    }
    public void onEventMainThread(LocationEvent eventBean) {
        // Only locations requested with tag 5 belong to this screen
        if (eventBean.tag == 5) {
            userLat = eventBean.latitude;
            userLng = eventBean.longitude;
            loadRequestList(userLat, userLng);
        }
    }

    /**
     * Reloads with the stored coordinates and does not request a new location.
     */
    public void onEventMainThread(RefreshPushListEvent eventBean) {
        loadRequestList(userLat, userLng);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.lidroid.xutils.util.LogUtils.d("onResume");
        //刷新列表
        if (!firstResume) {
            loadRequestList(userLat, userLng);
        }
        if(firstResume) {
            firstResume = false;
        }
    }

}
