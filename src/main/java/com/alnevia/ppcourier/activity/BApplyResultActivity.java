/*
 * Shows one request in a two-page pager, with pages switched by tapping the two tab labels or by
 * swiping. onCreate reads the request id and stores an endpoint path under "interface" in the
 * intent before the pager adapter is created. While the screen is resumed, the application is put
 * in mode B for this request id, and onPause resets it. Pushed BEvents for this same request are
 * not passed to the parent class.
 */
package com.alnevia.ppcourier.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.event.BEvent;
import com.alnevia.ppcourier.fragment.ApplyResultFragment;
import com.alnevia.ppcourier.fragment.RequestDetailFragment;

public class BApplyResultActivity extends PushEventActivity implements View.OnClickListener {
    private String requestId = "";
    TextView tab1Text;
    TextView tab2Text;
    View tab1Indicator;
    View tab2Indicator;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    private TextView titleIcon;
    RequestDetailFragment detailFragment = null;
    ApplyResultFragment applicantFragment = null;



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_tab_detail_tab_1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.activity_tab_detail_tab_2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.apply_result_back_linear_layout :
                finish();
                break;

        }
    }

    /**
     * Page changes are handled by ResultPageChangeListener, which receives this activity.
     */
    private ViewPager.OnPageChangeListener pageListener = new ResultPageChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply_result);

        // A missing "id" extra leaves requestId null, and that null is what onResume passes to
        // setModeB.
        requestId = getIntent().getStringExtra("id");
        getIntent().putExtra("interface", "?r=request/detail-for-applicant");

        findViewById(R.id.apply_result_back_linear_layout).setOnClickListener(this);
        titleIcon = (TextView) this.findViewById(R.id.apply_result_iconic_left);
        titleIcon.setTypeface(MyApplication.getIconTypeface());

        tab1Text = (TextView) findViewById(R.id.activity_tab_detail_tab_1);
        tab2Text = (TextView) findViewById(R.id.activity_tab_detail_tab_2);
        // Tab 1 starts selected, with larger text and a black indicator; tab 2 has smaller text
        // and a transparent indicator.
        tab1Text.setTextSize(17);
        tab2Text.setTextSize(15);

        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);

        tab1Indicator = (View) findViewById(R.id.tab_1_inidicator);
        tab2Indicator = (View) findViewById(R.id.tab_2_inidicator);
        tab1Indicator.setBackgroundColor(Color.BLACK);
        tab2Indicator.setBackgroundColor(Color.TRANSPARENT);
        viewPager = (ViewPager) findViewById(R.id.activity_tab_detail_view_pager);

        pagerAdapter = new ResultPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageListener);

    }

    /**
     * Events for the request shown here are dropped; events for any other request get the parent's
     * handling.
     */
    @Override
    public void onEventMainThread(BEvent event) {
        if (!TextUtils.equals(event.requestId, getIntent().getStringExtra("id"))) {
            super.onEventMainThread(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume and cleared on each pause, so mode B holds only while this screen is
        // in front.
        MyApplication.setModeB(requestId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.resetModeState();

    }
}
