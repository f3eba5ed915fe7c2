/*
 * Reacts to adapter data changes by resetting the list view and forcing a redraw and a new layout.
 */
package com.alnevia.ppcourier.custom_view;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {

    final HorizontalListView listView;

    HorizontalListViewDataObserver(HorizontalListView horizontalListView) {
        listView = horizontalListView;
    }

    @Override
    public void onChanged() {
        // onChanged flags new data for the next layout, while onInvalidated recycles the current
        // child views instead.
        listView.dataChanged = true;
        listView.dataValid = false;
        listView.resetState();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.dataValid = false;
        listView.resetState();
        listView.recycleViews();
        listView.invalidate();
        listView.requestLayout();
    }
}
