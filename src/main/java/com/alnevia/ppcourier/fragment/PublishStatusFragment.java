/*
 * Shows the applicant status of one published request. The request id comes from the host
 * activity's intent and is read in onCreateView, which runs before onResume. A LoadingFragment is
 * put into the container when the view is created. Every onResume fetches the status again, so
 * returning to the screen refreshes it, and StatusLoadCallback handles the response. When the
 * intent's action is the payment-success action, the order id from the intent is added to the
 * request.
 */
package com.alnevia.ppcourier.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;

/**
 * 发布者 发布状态页面
 */
public class PublishStatusFragment extends android.support.v4.app.Fragment {
    private LoadingFragment listFragment = null;

    android.support.v4.app.FragmentManager fragmentManager;
    RequestStatusFragment actionBar = null;
    ApplicantFragment detailPanel = null;
    private String requestId = "";

    private void loadStatus() {
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        String url;

        // The isEmpty check guards the equals call, because an intent started without an action
        // returns a null action.
        if (!TextUtils.isEmpty(getActivity().getIntent().getAction()) && getActivity().getIntent().getAction().equals("com.alnevia.ppcourier.PAY_SUCCESS")) {    //已支付
            url = UserSession.getHttpUrlPrefix() + "?r=request/applicant&token="
                    + UserSession.getToken() + "&requestid=" + requestId
                    + "&orderid=" + getActivity().getIntent().getStringExtra("orderid");
        } else {    //未支付
            url = UserSession.getHttpUrlPrefix() + "?r=request/applicant&token="
                    + UserSession.getToken() + "&requestid=" + requestId;
        }

        com.lidroid.xutils.util.LogUtils.d(url);
        // Sets the client's default HTTP cache expiry to 5000 ms.
        client.configDefaultHttpCacheExpiry(5000L);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new StatusLoadCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_apublish_status, null);
        requestId = getActivity().getIntent().getStringExtra("id");
        fragmentManager = getActivity().getSupportFragmentManager();

        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        listFragment = new LoadingFragment();
        transaction.replace(R.id.container_fl, listFragment);
        // Allowing state loss lets the commit go through even after the activity has saved its
        // state, but the replacement is not restored if the activity is recreated.
        transaction.commitAllowingStateLoss();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        com.lidroid.xutils.util.LogUtils.d("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first.
        loadStatus();
        com.lidroid.xutils.util.LogUtils.d("onResume");
    }
}
