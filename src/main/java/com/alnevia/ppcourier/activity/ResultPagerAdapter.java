/*
 * Gives the result ViewPager exactly two pages. Position 0 is the ApplyResultFragment and every
 * other position the RequestDetailFragment.
 */
package com.alnevia.ppcourier.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;

import com.alnevia.ppcourier.fragment.ApplyResultFragment;
import com.alnevia.ppcourier.fragment.RequestDetailFragment;

class ResultPagerAdapter extends FragmentStatePagerAdapter {
    final BApplyResultActivity activity;

    public ResultPagerAdapter(BApplyResultActivity activity0, FragmentManager fm) {
        super(fm);
        activity = activity0;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Each fragment is created once and stored on the activity. If FragmentStatePagerAdapter
        // asks for a page again after destroying it, the same instance comes back instead of a new
        // one.
        if (position == 0) {
            if (activity.applicantFragment == null) {
                activity.applicantFragment = new ApplyResultFragment();
                fragment = activity.applicantFragment;
            } else {
                fragment = activity.applicantFragment;
            }
        } else {
            if (activity.detailFragment == null) {
                activity.detailFragment = new RequestDetailFragment();
                fragment = activity.detailFragment;
            } else {
                fragment = activity.detailFragment;
            }
        }
        return fragment;
    }
}
