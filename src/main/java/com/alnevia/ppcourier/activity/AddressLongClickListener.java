/*
 * Turns a long press on an address row into a click on that row's expandable toggle button. It
 * returns true so the long press counts as consumed.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alnevia.ppcourier.R;

class AddressLongClickListener implements AdapterView.OnItemLongClickListener {
    final AddressManagementActivity activity;

    AddressLongClickListener(AddressManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView <?> parent, View view, int position, long id) {
        ((TextView) view.findViewById(R.id.expandable_toggle_button)).performClick();
        return true;
    }
}
