/*
 * Keeps TimeChooseActivity's time list consistent after a tap. The tapped item's selection changes
 * first. Item 0 is then selected exactly when no item from index 1 onward is selected, and the
 * adapter is told to redraw.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.model.TimeRangeItem;

/**
 * Toggles a time section. Item 0 ("no section") clears the others, and it is chosen again
 * whenever no other section is.
 */
class TimeItemClickListener implements AdapterView.OnItemClickListener {

    final TimeChooseActivity activity;

    TimeItemClickListener(TimeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TimeRangeItem clicked = (TimeRangeItem) activity.timeItems.get(position);
        // Tapping item 0 always selects it rather than toggling it; any other item flips its
        // current state.
        clicked.setSelected(position == 0 || !clicked.isSelected());
        boolean anySection = false;
        // The loop starts at 1 so item 0 does not count itself. For example, tapping item 2 when
        // it is the only selected section clears it, leaves anySection false and reselects item 0.
        for (int i = 1; i < activity.timeItems.size(); i++) {
            TimeRangeItem item = (TimeRangeItem) activity.timeItems.get(i);
            // A tap on item 0 clears every other section here, before they are counted.
            if (position == 0) item.setSelected(false);
            anySection |= item.isSelected();
        }
        ((TimeRangeItem) activity.timeItems.get(0)).setSelected(!anySection);
        activity.timeAdapter.notifyDataSetChanged();
    }
}
