/*
 * Keeps the two-tab header of AllCouponActivity in step with the ViewPager. When a page is
 * selected, it moves the tab widget and recolours the tab labels and indicators. Scroll callbacks
 * are ignored.
 */
package com.alnevia.ppcourier.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.alnevia.ppcourier.R;

class CouponPageListener implements OnPageChangeListener {
    
    final AllCouponActivity activity;

    CouponPageListener(AllCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // This runs for swipes and for the setCurrentItem calls from CouponTabListener alike, so
        // the header is updated in one place.
        activity.tabWidget.setCurrentTab(position);

        // Page 0 highlights tab 1 and greys indicator 2, and page 1 does the reverse. Any other
        // position leaves the colours as they were, which matches the adapter's count of two.
        if(position == 0){
            activity.tab1View.setTextColor(activity.getResources().getColor(R.color.tab_checked));
            activity.tab2View.setTextColor(activity.getResources().getColor(R.color.tab_unchecked));
            activity.indicator1.setBackgroundColor(activity.getResources().getColor(R.color.tab_checked));
            activity.indicator2.setBackgroundColor(activity.getResources().getColor(R.color.opacity_grey_color));
        }else if(position == 1){
            activity.tab1View.setTextColor(activity.getResources().getColor(R.color.tab_unchecked));
            activity.tab2View.setTextColor(activity.getResources().getColor(R.color.tab_checked));
            activity.indicator2.setBackgroundColor(activity.getResources().getColor(R.color.tab_checked));
            activity.indicator1.setBackgroundColor(activity.getResources().getColor(R.color.opacity_grey_color));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
