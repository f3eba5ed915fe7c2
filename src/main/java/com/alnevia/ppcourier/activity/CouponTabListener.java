/*
 * Maps taps on the two tab headers to ViewPager pages 0 and 1. The header colours then update
 * through CouponPageListener.onPageSelected. Clicks from other views are ignored.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

import com.alnevia.ppcourier.R;

class CouponTabListener implements View.OnClickListener {
    
    final AllCouponActivity activity;

    CouponTabListener(AllCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.activity_tab_detail_tab_1){
            activity.viewPager.setCurrentItem(0);
        }else if(v.getId()==R.id.activity_tab_detail_tab_2){
            activity.viewPager.setCurrentItem(1);
        }
    }
}
