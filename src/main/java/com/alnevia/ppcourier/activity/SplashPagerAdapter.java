/*
 * Supplies the two guide fragments to the splash ViewPager, creating each on first request and
 * caching it in SplashActivity's guidePageOne and guidePageTwo so later calls return the same
 * instance.
 */
package com.alnevia.ppcourier.activity;

import com.alnevia.ppcourier.fragment.GuidePageOneFragment;
import com.alnevia.ppcourier.fragment.GuidePageTwoFragment;

class SplashPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final SplashActivity activity;

	public SplashPagerAdapter(SplashActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public android.support.v4.app.Fragment getItem(int arg0) {
		android.support.v4.app.Fragment fragment = null;
		switch(arg0) {
		case 0:
			if(activity.guidePageOne == null) {
				activity.guidePageOne = new GuidePageOneFragment();
				fragment = activity.guidePageOne;
			} else {
				fragment = activity.guidePageOne;
			}
			break;
		case 1:
			if(activity.guidePageTwo == null) {
				activity.guidePageTwo = new GuidePageTwoFragment();
				fragment = activity.guidePageTwo;
			} else {
				fragment = activity.guidePageTwo;
			}
			break;
		// Any position other than 0 or 1 falls back to the page-one fragment, sharing its cached
		// instance.
		default:
			if(activity.guidePageOne == null) {
				activity.guidePageOne = new GuidePageOneFragment();
				fragment = activity.guidePageOne;
			} else {
				fragment = activity.guidePageOne;
			}
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Fixed at two, so the pager asks only for positions 0 and 1.
		return 2;
	}

}
