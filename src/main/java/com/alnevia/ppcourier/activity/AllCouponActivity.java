/*
 * Shows coupons in a two-page ViewPager with a TabWidget, two tab labels and an indicator bar
 * beneath each label. Tab clicks set the pager page and then sync the TabWidget, while
 * onPageSelected recolours labels and bars for the selected page and syncs the TabWidget too, so
 * swipes and clicks end in the same state. The pause, resume and destroy overrides only delegate
 * to the superclass.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;

public class AllCouponActivity extends PushEventActivity {

	ViewPager viewPager;
	private PagerAdapter pagerAdapter;

	TabWidget tabWidget;
	TextView tab1View, tab2View;
	View indicator1, indicator2;
	private TextView iconLeft;
	private LinearLayout backLayout;
	private View.OnClickListener tabClickListener;
	android.support.v4.app.Fragment fragment1 = null;
	android.support.v4.app.Fragment fragment2 = null;
    private ViewPager.OnPageChangeListener pageChangeListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_coupon);
		// Created in onCreate before the tab views are looked up; it is attached to them only
		// after they are.
		tabClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case com.alnevia.ppcourier.R.id.activity_tab_detail_tab_1:
					viewPager.setCurrentItem(0);
					break;
				case com.alnevia.ppcourier.R.id.activity_tab_detail_tab_2:
					viewPager.setCurrentItem(1);
					break;
				}
				// Syncs the widget even when the tapped tab is already shown; ViewPager calls
				// onPageSelected only when the page actually changes, so that case gets no
				// restyling.
				tabWidget.setCurrentTab(viewPager.getCurrentItem());
			}
		};

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Position 0 styles the first label and bar as checked; every other position styles
            // the second, with the unselected bar in the translucent grey colour.
            public void onPageSelected(int position) {
                tabWidget.setCurrentTab(position);
                if (position == 0) {
                    tab1View.setTextColor(getResources().getColor(R.color.tab_checked));
                    tab2View.setTextColor(getResources().getColor(com.alnevia.ppcourier.R.color.tab_unchecked));
                    indicator1.setBackgroundColor(getResources().getColor(com.alnevia.ppcourier.R.color.tab_checked));
                    indicator2.setBackgroundColor(getResources().getColor(com.alnevia.ppcourier.R.color.opacity_grey_color));
                }
                else{
                    tab2View.setTextColor(getResources().getColor(com.alnevia.ppcourier.R.color.tab_checked));
                    tab1View.setTextColor(getResources().getColor(com.alnevia.ppcourier.R.color.tab_unchecked));
                    indicator2.setBackgroundColor(getResources().getColor(com.alnevia.ppcourier.R.color.tab_checked));
                    indicator1.setBackgroundColor(getResources().getColor(R.color.opacity_grey_color));
                }
            }
        };
		iconLeft = (TextView) findViewById(R.id.tab_detail_iconic_left);

		iconLeft.setTypeface(MyApplication.getIconTypeface());
		backLayout = (LinearLayout) findViewById(R.id.tab_detail_back_linear_layout);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AllCouponActivity.this.finish();
			}
		});
		tabWidget = (TabWidget) findViewById(R.id.activity_tab_detail_tab_wiget);
		// The widget's own bottom strip is turned off, since the selection is drawn by the two
		// separate indicator views.
		tabWidget.setStripEnabled(false);

		tab1View = (TextView) findViewById(com.alnevia.ppcourier.R.id.activity_tab_detail_tab_1);
		tab2View = (TextView) findViewById(com.alnevia.ppcourier.R.id.activity_tab_detail_tab_2);

		// The page listener is attached only after the adapter, so the first page's checked
		// colours are applied here by hand to match what onPageSelected sets for position 0.
		tab1View.setTextColor(getResources().getColor(R.color.tab_checked));
		tab2View.setTextColor(getResources().getColor(com.alnevia.ppcourier.R.color.tab_unchecked));
		tab1View.setOnClickListener(tabClickListener);
		tab2View.setOnClickListener(tabClickListener);
		indicator1 = (View) findViewById(R.id.tab_1_inidicator);
		indicator2 = (View) findViewById(R.id.tab_2_inidicator);
		indicator1.setBackgroundColor(getResources().getColor(R.color.tab_checked));
		indicator2.setBackgroundColor(getResources().getColor(com.alnevia.ppcourier.R.color.opacity_grey_color));

		viewPager = (ViewPager) findViewById(com.alnevia.ppcourier.R.id.activity_tab_detail_view_pager);
		pagerAdapter = new CouponPagerAdapter(this,getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Lines the TabWidget up with the pager's starting page.
		tabWidget.setCurrentTab(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
