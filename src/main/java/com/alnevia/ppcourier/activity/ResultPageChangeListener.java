/*
 * Highlights the selected one of two result tabs. Page 0 sets tab1's text to 17 with a black
 * indicator and tab2's to 15 with a transparent one, and page 1 does the reverse. Other positions
 * and all scroll callbacks change nothing.
 */
package com.alnevia.ppcourier.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class ResultPageChangeListener implements OnPageChangeListener {
    final BApplyResultActivity activity;

    ResultPageChangeListener(BApplyResultActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.tab1Text.setTextSize(17f);
            activity.tab2Text.setTextSize(15f);
            activity.tab1Indicator.setBackgroundColor(Color.BLACK);
            activity.tab2Indicator.setBackgroundColor(Color.TRANSPARENT);
        } else if (position == 1) {
            activity.tab1Text.setTextSize(15f);
            activity.tab2Text.setTextSize(17f);
            activity.tab2Indicator.setBackgroundColor(Color.BLACK);
            activity.tab1Indicator.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
