package com.alnevia.ppcourier.index_filter_listview;

/**
 * Told of every touch on a PinnedHeaderListView.
 */
public interface CustomListener {
    void onTouch();
}
