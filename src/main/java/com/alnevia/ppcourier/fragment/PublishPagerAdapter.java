/*
 * Supplies the six pages of the publish popup's ViewPager, each a PublishTypeFragment that learns
 * which type to list from its "type" argument. Pages are cached in the popup's page1 to page6
 * fields, so once a page exists its position always yields that same instance. The popup's tab
 * listeners rely on the fixed position-to-type order kept here.
 */
package com.alnevia.ppcourier.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;

class PublishPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Owner of the cached page fields that this adapter reads and fills.
     */
    final PublishPopupFragment popup;

    public PublishPagerAdapter(PublishPopupFragment popup, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.popup = popup;
    }

    /**
     * Maps pager positions to types in the order 1, 4, 5, 2, 3, 6, so the field named for a type
     * holds that type's page; for example, position 3 builds page2 with type 2. A page is created
     * and given its argument only on the first request, and later calls return the cached
     * fragment.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch(position) {
            case 0:
                if(this.popup.page1 == null) {
                    this.popup.page1 = new PublishTypeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    this.popup.page1.setArguments(bundle);
                    fragment = this.popup.page1;
                } else {
                    fragment = this.popup.page1;
                }
                break;
            case 1:
                if(this.popup.page4 == null) {
                    this.popup.page4 = new PublishTypeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 4);
                    this.popup.page4.setArguments(bundle);
                    fragment = this.popup.page4;
                } else {
                    fragment = this.popup.page4;
                }
                break;
            case 2:
                if(this.popup.page5 == null) {
                    this.popup.page5 = new PublishTypeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 5);
                    this.popup.page5.setArguments(bundle);
                    fragment = this.popup.page5;
                } else {
                    fragment = this.popup.page5;
                }
                break;
            case 3:
                if(this.popup.page2 == null) {
                    this.popup.page2 = new PublishTypeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    this.popup.page2.setArguments(bundle);
                    fragment = this.popup.page2;
                } else {
                    fragment = this.popup.page2;
                }
                break;
            case 4:
                if(this.popup.page3 == null) {
                    this.popup.page3 = new PublishTypeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    this.popup.page3.setArguments(bundle);
                    fragment = this.popup.page3;
                } else {
                    fragment = this.popup.page3;
                }
                break;
            case 5:
                if(this.popup.page6 == null) {
                    this.popup.page6 = new PublishTypeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 6);
                    this.popup.page6.setArguments(bundle);
                    fragment = this.popup.page6;
                } else {
                    fragment = this.popup.page6;
                }
                break;
            // The pager does not reach this while getCount() is 6; any other position falls back
            // to the type 1 page.
            default:
                if(this.popup.page1 == null) {
                    this.popup.page1 = new PublishTypeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    this.popup.page1.setArguments(bundle);
                    fragment = this.popup.page1;
                } else {
                    fragment = this.popup.page1;
                }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 6;
    }
}
