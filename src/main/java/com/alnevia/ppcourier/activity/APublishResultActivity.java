/*
 * Shows a two-page ViewPager under two tappable tab labels with an indicator bar beneath each.
 * Tapping a label only moves the pager, and page changes go to a TabPageChangeListener built with
 * this activity. The "id" extra is handed to MyApplication.setModeA while the screen is resumed
 * and cleared again on pause.
 */
package com.alnevia.ppcourier.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.fragment.PublishStatusFragment;
import com.alnevia.ppcourier.fragment.RequestDetailFragment;

public class APublishResultActivity extends PushEventActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	TextView tab1View, tab2View;
	View indicator1, indicator2;
	private String activityId = "";
	private TextView titleView;

	RequestDetailFragment publishData = null;
	PublishStatusFragment resultData = null;
	private int currentTab = 0;
	/**
	 * One listener serves both tab labels and the back layout, dispatched by view id; tab clicks
	 * only set the pager page and restyle nothing here.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_tab_detail_tab_1:
				viewPager.setCurrentItem(0);
				break;
			case R.id.activity_tab_detail_tab_2:
				viewPager.setCurrentItem(1);
				break;
			case R.id.activity_push_result_back_linear_layout:
				this.finish();
				break;
		}
	}

	/**
	 * Built during field initialisation, before onCreate has looked up any views, so those view
	 * fields are still null at that moment.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_push_result);
		// Written into the activity's own launching intent before the pager adapter exists, so the
		// extra is present whenever the intent is read afterwards.
		getIntent().putExtra("interface", "?r=request/detail");

		this.findViewById(R.id.activity_push_result_back_linear_layout)
            .setOnClickListener(this);

		// getStringExtra yields null when the extra is missing, which replaces the empty-string
		// default; this is the value onResume passes on.
		activityId = getIntent().getStringExtra("id");

		titleView = (TextView) findViewById(R.id.activity_push_result_left);
		titleView.setTypeface(MyApplication.getIconTypeface());

		tab1View = (TextView) findViewById(R.id.activity_tab_detail_tab_1);
		tab2View = (TextView) findViewById(R.id.activity_tab_detail_tab_2);

		// The starting look marks the first tab as selected: 17 against 15 text size, a black bar
		// under it and a transparent bar under the second.
		tab1View.setTextSize(17);
		tab2View.setTextSize(15);
		tab1View.setOnClickListener(this);
		tab2View.setOnClickListener(this);
		indicator1 = (View) findViewById(R.id.tab_1_inidicator);
		indicator2 = (View) findViewById(R.id.tab_2_inidicator);
		indicator1.setBackgroundColor(Color.BLACK);
		indicator2.setBackgroundColor(Color.TRANSPARENT);

		viewPager = (ViewPager) findViewById(com.alnevia.ppcourier.R.id.activity_tab_detail_view_pager);
		pagerAdapter = new TabPagerAdapter(this,getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
	}

	@Override protected void onPause() {
		super.onPause();
		// Paired with setModeA in onResume, so the mode is set only between resume and pause.
		MyApplication.clearMode();
	}

	@Override protected void onResume() {
		super.onResume();
		MyApplication.setModeA(activityId);
	}
}
