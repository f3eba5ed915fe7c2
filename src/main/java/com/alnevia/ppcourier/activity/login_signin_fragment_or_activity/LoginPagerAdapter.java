/*
 * Supplies the two pages of the login pager: position 1 gets the email login fragment and every
 * other position the phone login fragment. Each fragment is created once and kept in the
 * activity's fragment1 or fragment2 field, so later calls return that same instance.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.support.v4.app.FragmentStatePagerAdapter;

class LoginPagerAdapter extends FragmentStatePagerAdapter {

    final LoginSlideActivity activity;

    public LoginPagerAdapter(LoginSlideActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so the pager only asks for positions 0 and 1.
        return 2;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {

        android.support.v4.app.Fragment fragment = null;
        if (position == 1) {
            if (activity.fragment2 == null) {
                activity.fragment2 = new LoginEmailFragment();
                fragment = activity.fragment2;
            } else {
                fragment = activity.fragment2;
            }

        } else {
            if (activity.fragment1 == null) {
                activity.fragment1 = new LoginPhoneFragment();
                fragment = activity.fragment1;
            } else {
                fragment = activity.fragment1;
            }
        }
        return fragment;

    }

}
