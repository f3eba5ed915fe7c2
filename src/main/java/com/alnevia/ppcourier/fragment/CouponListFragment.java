/*
 * Lists the user's coupons of one validity type. The view is set up with an empty placeholder,
 * then a single GET is sent, and CouponListCallback writes the reply into the shared list and
 * adapter.
 */
package com.alnevia.ppcourier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.CouponAdapter;
import com.alnevia.ppcourier.config.UserSession;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends android.support.v4.app.Fragment {
    private ListView listView;
    List coupons;
    CouponAdapter adapter;

    private void loadCoupons() {
        HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
        // The type comes from the fragment arguments, so the fragment must be created with a
        // Bundle that holds a type string; that string is appended to the URL as it is.
        String url = UserSession.getHttpUrlPrefix() + "?r=coupon/valid-list&token=" + UserSession.getToken()
                + "&validtype=" + getArguments().getString("type");
        // Zero cache expiry makes each view creation fetch fresh data instead of a cached reply.
        httpClient.configDefaultHttpCacheExpiry(0L);
        httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new CouponListCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        RelativeLayout emptyView = (RelativeLayout)view.findViewById(R.id.empty_view);
        listView = (ListView) view.findViewById(R.id.fragment_coupon_list_view);
        // The empty view shows whenever the adapter has no items, including while the reply is
        // still pending.
        listView.setEmptyView(emptyView);
        coupons = new ArrayList<Object>();
        adapter = new CouponAdapter(getActivity(), coupons);
        listView.setAdapter(adapter);
        loadCoupons();
        return view;
    }
}
