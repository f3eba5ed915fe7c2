/*
 * Switches the login pager to page 0 or 1 when the first or second tab label is clicked. Clicks on
 * views with any other id are ignored.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.view.View;

import com.alnevia.ppcourier.R;

class TabClickListener implements View.OnClickListener {

    final LoginSlideActivity activity;

    TabClickListener(LoginSlideActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tab_1_tv) {
            // Changing the page notifies the pager's page-change listeners, which is how the tab
            // header gets recoloured.
            activity.viewPager.setCurrentItem(0);
        }
        else if (view.getId() == R.id.tab_2_tv) {
            activity.viewPager.setCurrentItem(1);
        }
    }
}
