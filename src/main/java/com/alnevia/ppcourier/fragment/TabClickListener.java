/*
 * Click handler shared by the six tabs of PublishPopupFragment. It clears every tab, highlights
 * the tapped one in white on the checked colour, and moves the pager to the page that holds that
 * tab's type.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;

import com.alnevia.ppcourier.R;

class TabClickListener implements View.OnClickListener {
    final PublishPopupFragment popup;

    TabClickListener(final PublishPopupFragment popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(final View view) {
        // Clearing first leaves exactly one tab highlighted.
        popup.resetTabColors();
        switch (view.getId()) {
            // Tab numbers follow type numbers, not pager positions: tab_2 goes to position 3
            // because PublishPagerAdapter puts type 2 there, and tab_4 goes to position 1.
            case R.id.tab_1_tv: {
                // -1 is the colour int 0xFFFFFFFF, opaque white. The highlight is set here as well
                // because setCurrentItem reports no page change when the tapped tab's page is
                // already shown.
                popup.tabView1.setTextColor(-1);
                popup.tabView1.setBackgroundColor(popup.getResources().getColor(R.color.tab_checked));
                popup.viewPager.setCurrentItem(0);
                break;
            }
            case R.id.tab_2_tv: {
                popup.tabView2.setTextColor(-1);
                popup.tabView2.setBackgroundColor(popup.getResources().getColor(R.color.tab_checked));
                popup.viewPager.setCurrentItem(3);
                break;
            }
            case R.id.tab_4_tv: {
                popup.tabView4.setTextColor(-1);
                popup.tabView4.setBackgroundColor(popup.getResources().getColor(R.color.tab_checked));
                popup.viewPager.setCurrentItem(1);
                break;
            }
            case R.id.tab_5_tv: {
                popup.tabView5.setTextColor(-1);
                popup.tabView5.setBackgroundColor(popup.getResources().getColor(R.color.tab_checked));
                popup.viewPager.setCurrentItem(2);
                break;
            }
            case R.id.tab_3_tv: {
                popup.tabView3.setTextColor(-1);
                popup.tabView3.setBackgroundColor(popup.getResources().getColor(R.color.tab_checked));
                popup.viewPager.setCurrentItem(4);
                break;
            }
            case R.id.tab_6_tv: {
                popup.tabView6.setTextColor(-1);
                popup.tabView6.setBackgroundColor(popup.getResources().getColor(R.color.tab_checked));
                popup.viewPager.setCurrentItem(5);
                break;
            }
        }
    }
}
