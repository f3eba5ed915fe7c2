/*
 * Shows the user's valid coupons in a ListView backed by a CouponAdapter built over the coupons
 * list. onCreate binds the adapter and an empty view, then starts a GET of coupon/valid-list whose
 * response goes to CouponListCallback; adapter and coupons are package-visible. Item clicks are
 * handled by CouponItemClickListener.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.CouponAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 代金券列表
 */
public class CouponListActivity extends BaseActivity implements View.OnClickListener {
	private TextView iconIv;
	private ListView lv;
	private LinearLayout backLl;
	CouponAdapter adapter;
	/**
	 * Created empty in onCreate and passed to the CouponAdapter constructor.
	 */
	List coupons;

	private void loadCoupons() {
		HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
		String url = new StringBuilder()
				.append(UserSession.getHttpUrlPrefix())
				.append("?r=coupon/valid-list").append("&token=")
				.append(UserSession.getToken()).append("").toString();
		// Unlike the zero expiry used in the other activities, this GET sets a 100 ms cache expiry
		// in xUtils.
		httpClient.configDefaultHttpCacheExpiry(100L);
		DebugLog.logHttp(url);
		httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new CouponListCallback(this));
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		requestWindowFeature(1);
		setContentView(R.layout.activity_coupon_list);
		backLl = (LinearLayout) findViewById(R.id.activity_coupon_list_linear_layout);
		backLl.setOnClickListener(this);
		iconIv = (TextView) findViewById(R.id.activity_coupon_list_iconic_left);
		iconIv.setTypeface(MyApplication.getIconTypeface());

		RelativeLayout emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		lv = (ListView) findViewById(R.id.activity_coupon_list_view);
		// The empty view shows whenever the adapter reports no items, including before the first
		// response arrives.
		lv.setEmptyView(emptyView);
		coupons = new ArrayList();
		adapter = new CouponAdapter(this, coupons);
		lv.setAdapter(adapter);
		loadCoupons();
		lv.setOnItemClickListener(new CouponItemClickListener(this));
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_coupon_list_linear_layout:
			finish();
			break;
		}
	}
}
