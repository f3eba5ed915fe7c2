/*
 * Updates the two tab headers of the publish result screen when the pager settles on a page. The
 * selected tab's text grows to 17 and the other tab's text drops to 15. A black indicator is drawn
 * under the selected tab and the other indicator is made transparent. Pages other than 0 and 1
 * change nothing.
 */
package com.alnevia.ppcourier.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class TabPageChangeListener implements OnPageChangeListener {

    final APublishResultActivity activity;

    TabPageChangeListener(APublishResultActivity parent) {
        activity = parent;
    }

    /**
     * Scroll progress and state changes are not used; the headers switch only once a page is
     * selected.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        //设置指示器的显示
        if (arg0 == 0) {
            activity.tab1View.setTextSize(17);
            activity.tab2View.setTextSize(15);
            activity.indicator1.setBackgroundColor(Color.BLACK);
            activity.indicator2.setBackgroundColor(Color.TRANSPARENT);
        } else if (arg0 == 1) {
            activity.tab1View.setTextSize(15);
            activity.tab2View.setTextSize(17);
            activity.indicator2.setBackgroundColor(Color.BLACK);
            activity.indicator1.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
