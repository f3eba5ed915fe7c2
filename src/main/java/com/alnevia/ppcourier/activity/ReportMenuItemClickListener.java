/*
 * Handles the popup menu on BApplyActivity. Picking menu_tip_off opens ReportActivity with the
 * same "id" extra this activity was started with.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.alnevia.ppcourier.R;

class ReportMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final BApplyActivity activity;

    ReportMenuItemClickListener(BApplyActivity activity0) {
        activity = activity0;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_tip_off:
                Intent intent = new Intent(activity, ReportActivity.class);
                intent.putExtra("id", activity.getIntent().getStringExtra("id"));
                activity.startActivity(intent);
                break;
        }
        // Returns true for every item, including ones with no case, so any click is reported as
        // handled.
        return true;
    }
}
