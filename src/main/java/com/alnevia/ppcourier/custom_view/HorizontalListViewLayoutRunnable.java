/*
 * Requests a new layout of the list view when run, so layout work can be posted as a Runnable.
 */
package com.alnevia.ppcourier.custom_view;

class HorizontalListViewLayoutRunnable implements Runnable {

    final HorizontalListView listView;

    HorizontalListViewLayoutRunnable(HorizontalListView horizontalListView) {
        listView = horizontalListView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
