/*
 * Feeds the item pager with one NearbyItemFragment per entry of the host fragment's dataList. Each
 * fragment receives its PlaceInfo as a Parcelable under the key "model".
 */
package com.alnevia.ppcourier.activity.gaodemap;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnevia.ppcourier.fragment.NearbyItemFragment;

class MarkerPagerAdapter extends FragmentStatePagerAdapter {

    final RequestMapFragment fragment;

    public MarkerPagerAdapter(RequestMapFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = new NearbyItemFragment();
        Bundle args = new Bundle();
        args.putParcelable("model",(Parcelable) this.fragment.dataList.get(i));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // dataList must be set before the pager gets this adapter, because size() is called on it
        // directly.
        return fragment.dataList.size();
    }
}
