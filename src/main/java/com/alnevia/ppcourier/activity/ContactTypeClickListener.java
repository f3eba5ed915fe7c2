package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.R;

/**
 * Picks the supply type (cell i is type i + 1) and marks its cell. Type 2 is served at the
 * seller's address, so the place row then asks for an address instead of a city.
 */
class ContactTypeClickListener implements AdapterView.OnItemClickListener {

    final XPublishActivity activity;

    ContactTypeClickListener(XPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean wasAddress = activity.supplyType == 2;
        activity.supplyType = position + 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setBackgroundColor(activity.getResources().getColor(i == position ? R.color.new_publish_item_bg : R.color.pure_white));
        }
        activity.addrTitleText.setText(activity.supplyType == 2 ? R.string.supply_addr_title : R.string.supply_city_title);
        // A city and an address do not stand in for each other.
        if (wasAddress != (activity.supplyType == 2)) {
            activity.cityText.setText("");
        }
    }
}
