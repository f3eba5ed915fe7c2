/*
 * Keeps the indicator dots in step with the selected pager page; scroll callbacks are ignored.
 */
package com.alnevia.ppcourier.activity;

class SplashPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final SplashActivity activity;
	final SplashPagerAdapter pagerAdapter;

	SplashPageListener(SplashActivity activity, SplashPagerAdapter pagerAdapter) {
		this.activity = activity;
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int arg0) {
		// Only the dot whose index equals the page is selected: with two dots and page 1 chosen,
		// dot 0 is cleared and dot 1 set. notifyDataSetChanged runs once per dot.
		for(int i = 0; i < activity.dotsLayout.getChildCount(); i ++) {
			pagerAdapter.notifyDataSetChanged();
			if(i == arg0) {
				activity.dotsLayout.getChildAt(i).setSelected(true);
			} else {
				activity.dotsLayout.getChildAt(i).setSelected(false);
			}
		}
	}

}
