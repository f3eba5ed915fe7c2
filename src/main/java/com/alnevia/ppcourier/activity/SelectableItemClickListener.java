/*
 * Makes the activity's timeOptions list single-choice, with each item's start value as its
 * selected flag (1 selected, 0 not). Each click refreshes the list through timeAdapter.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.IntTriple;

class SelectableItemClickListener implements AdapterView.OnItemClickListener {
    final BApplyDialogActivity activity;

    SelectableItemClickListener(BApplyDialogActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on positions past the end of timeOptions are ignored and cause no refresh.
        if (position < activity.timeOptions.size()) {
            // Clicking the selected item clears it; clicking another clears all and selects it.
            // With flags [0,1,0], clicking 0 gives [1,0,0], and clicking 0 again gives [0,0,0].
            if (activity.timeOptions.get(position).getStart() == 1) {
                activity.timeOptions.get(position).setStart(0);
            } else {
                for (IntTriple intArray : activity.timeOptions) {
                    intArray.setStart(0);
                }
                activity.timeOptions.get(position).setStart(1);
            }

            activity.timeAdapter.notifyDataSetChanged();
        }
    }
}
