/*
 * Drives paging and pull-to-refresh for the home list. When scrolling stops with the footer in
 * view, it requests the next page. On every scroll it allows pull-to-refresh only while the list
 * is at its top. onActivityCreated installs it through the sticky-header wrapper.
 */
package com.alnevia.ppcourier.fragment;

import android.view.View;
import android.widget.AbsListView;

class HomeScrollListener implements AbsListView.OnScrollListener {

    final PublishFormDialog fragment;
    HomeScrollListener(PublishFormDialog  fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer sits at position items.size() + 1 behind one leading row, so with 10 items a
        // last visible position of 11 triggers a load. Lists of fewer than 3 items never page.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && fragment.items.size() >= 3
                && (view.getLastVisiblePosition() - 1) == fragment.items.size()) {
            // hasMore goes false after an empty load-more page, which stops requests until a
            // refresh returning 10 or more items sets it again.
            if (fragment.hasMore) {
                if (fragment.refreshLayout != null) {
                    fragment.refreshLayout.setRefreshing(true);
                }
                // Load type 0 makes buildUrl append lastpostid taken from the last loaded item.
                fragment.loadData(fragment.buildUrl(0), 0);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // pull-to-refresh only while the list is at its top
        View child = (fragment.listView == null || fragment.listView.getChildCount() == 0) ? null :  fragment.listView.getChildAt(0);
        int top = child != null ? child.getTop() : 0;
        fragment.refreshLayout.setEnabled(top >= 0);
    }
}
