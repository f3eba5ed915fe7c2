/*
 * Supplies the two coupon pages: a CouponListFragment with type "1" at position 0 and one with
 * type "4" at position 1. Each fragment is created once and cached on the activity, so later
 * getItem calls return the same instance.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;

import com.alnevia.ppcourier.fragment.CouponListFragment;

class CouponPagerAdapter extends FragmentStatePagerAdapter {
    
    final AllCouponActivity activity;

    public CouponPagerAdapter(AllCouponActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two tabs handled by CouponPageListener and CouponTabListener.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 falls through to the type "1" fragment.
        if(position == 1){
            if(activity.fragment2==null){
                activity.fragment2 = new CouponListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type","4");
                activity.fragment2.setArguments(bundle);
                return activity.fragment2;
            }else {
                return activity.fragment2;
            }
        }else {
            if(activity.fragment1==null){
                activity.fragment1 = new CouponListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type","1");
                activity.fragment1.setArguments(bundle);
                return activity.fragment1;
            }else {
                return activity.fragment1;
            }
        }
    }

}
