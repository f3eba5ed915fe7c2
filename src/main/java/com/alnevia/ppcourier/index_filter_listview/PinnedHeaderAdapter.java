package com.alnevia.ppcourier.index_filter_listview;

import android.view.View;

/**
 * The adapter side of PinnedHeaderListView's pinned section header.
 */
public interface PinnedHeaderAdapter {
    /**
     * 0: no header, 1: header fully shown at the top, 2: header being pushed up by the next
     * section.
     */
    int getPinnedState(int position);

    void configurePinnedHeader(View header, int position);
}
