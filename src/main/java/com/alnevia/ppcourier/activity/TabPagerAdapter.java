/*
 * Supplies the two pages of the publish result screen. Page 0 is the publish status fragment and
 * every other position is the request detail fragment. Each fragment is created on first request
 * and stored on the activity, so later calls and the activity's own code use the same instance.
 */
package com.alnevia.ppcourier.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;

import com.alnevia.ppcourier.fragment.PublishStatusFragment;
import com.alnevia.ppcourier.fragment.RequestDetailFragment;

class TabPagerAdapter extends FragmentStatePagerAdapter {

    final APublishResultActivity activity;

    public TabPagerAdapter(APublishResultActivity parent, FragmentManager fm) {
        super(fm);
        activity = parent;
    }


    @Override
    public Fragment getItem(int position) {

        Fragment fragment;

        if (position == 0) {
            // Creating the fragment only when the field is null keeps a single instance per page,
            // even though the state adapter may call getItem again after destroying a page.
            if (activity.resultData == null) {

                activity.resultData = new PublishStatusFragment();

                fragment = activity.resultData;

            } else {
                fragment = activity.resultData;
            }
        } else {

            if (activity.publishData == null) {
                activity.publishData = new RequestDetailFragment();

                fragment = activity.publishData;
            } else {
                fragment = activity.publishData;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so only positions 0 and 1 are requested and the else branch serves
        // only position 1.
        return 2;
    }
}
