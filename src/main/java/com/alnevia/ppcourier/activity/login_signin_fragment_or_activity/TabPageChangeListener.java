/*
 * Keeps the login tab header in step with the pager. Each selected page index is passed to
 * tabWidget. For pages 0 and 1, the chosen tab's text and indicator get tab_checked, while the
 * other tab gets tab_unchecked text and an opacity_grey_color indicator.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.alnevia.ppcourier.R;

/** 「登录界面」 分页器 监听  */
class TabPageChangeListener implements OnPageChangeListener {

    final LoginSlideActivity activity;

    TabPageChangeListener(LoginSlideActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        // Set for any index, but colours change only for 0 and 1, the two pages LoginPagerAdapter
        // reports.
        activity.tabWidget.setCurrentTab(index);
        if (index == 0) {
            activity.tab1Text.setTextColor(activity.getResources().getColor(R.color.tab_checked));
            activity.tab2Text.setTextColor(activity.getResources().getColor(R.color.tab_unchecked));
            activity.tab1Indicator.setBackgroundColor(activity.getResources().getColor(R.color.tab_checked));
            activity.tab2Indicator.setBackgroundColor(activity.getResources().getColor(R.color.opacity_grey_color));
        } else if (index == 1) {
            activity.tab1Text.setTextColor(activity.getResources().getColor(R.color.tab_unchecked));
            activity.tab2Text.setTextColor(activity.getResources().getColor(R.color.tab_checked));
            activity.tab2Indicator.setBackgroundColor(activity.getResources().getColor(R.color.tab_checked));
            activity.tab1Indicator.setBackgroundColor(activity.getResources().getColor(R.color.opacity_grey_color));
        }
    }

    /**
     * Scroll progress and state changes need no handling; only the final selection updates the
     * header.
     */
    @Override
    public void onPageScrolled(int index, float offset, int px) {

    }

    @Override
    public void onPageScrollStateChanged(int index) {

    }
}
