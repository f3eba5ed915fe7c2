/*
 * Listener that the publish popup registers on its ViewPager, so a swipe updates the highlighted
 * tab just as a tap does; it applies TabClickListener's tab-to-page mapping in reverse.
 */
package com.alnevia.ppcourier.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.alnevia.ppcourier.R;

/**
 * Keeps the tab highlight in step with the pager position. Only onPageSelected does any work.
 */
class TabPageChangeListener implements OnPageChangeListener {
    final PublishPopupFragment popup;

    TabPageChangeListener(final PublishPopupFragment popup) {
        this.popup = popup;
    }

    @Override
    public void onPageScrollStateChanged(final int n) {
    }

    @Override
    public void onPageScrolled(final int n, final float n2, final int n3) {
    }

    @Override
    public void onPageSelected(final int n) {
        // Clears all tabs before highlighting the one for position n, so at most one tab stays
        // highlighted.
        popup.resetTabColors();
        // Positions map to tabs 1, 4, 5, 2, 3, 6, matching the types PublishPagerAdapter places
        // there; for example, position 3 highlights tab 2.
        switch (n) {
            case 0: {
                popup.tabView1.setTextColor(-1);
                popup.tabView1.setBackgroundColor(popup.getResources().getColor(R.color.tab_checked));
                break;
            }
            case 1: {
                popup.tabView4.setTextColor(-1);
                popup.tabView4.setBackgroundColor(popup.getResources().getColor(R.color.tab_checked));
                break;
            }
            case 2: {
                popup.tabView5.setTextColor(-1);
                popup.tabView5.setBackgroundColor(popup.getResources().getColor(R.color.tab_checked));
                break;
            }
            case 3: {
                popup.tabView2.setTextColor(-1);
                popup.tabView2.setBackgroundColor(popup.getResources().getColor(R.color.tab_checked));
                break;
            }
            case 4: {
                popup.tabView3.setTextColor(-1);
                popup.tabView3.setBackgroundColor(popup.getResources().getColor(R.color.tab_checked));
                break;
            }
            case 5: {
                popup.tabView6.setTextColor(-1);
                popup.tabView6.setBackgroundColor(popup.getResources().getColor(R.color.tab_checked));
                break;
            }
            // A position outside 0 to 5 leaves every tab cleared.
            default: {
                break;
            }
        }
    }
}
