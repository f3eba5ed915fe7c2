/*
 * Starts a load-more request when scrolling stops with the footer row visible, as long as at least
 * 5 items are loaded and hasMore is still true.
 */
package com.alnevia.ppcourier.fragment;

import android.widget.AbsListView;

class NearbyScrollListener implements AbsListView.OnScrollListener {
    final NearbyFragment fragment;

    NearbyScrollListener(NearbyFragment nearbyFragment) {
        this.fragment = nearbyFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is the idle scroll state, so the check runs once when scrolling settles rather than on
        // every frame.
        if(scrollState == 0) {
            com.lidroid.xutils.util.LogUtils.d("" + view.getLastVisiblePosition());
            com.lidroid.xutils.util.LogUtils.d("" + scrollState);
            // The footer sits right after the last item, so its position equals items.size(). With
            // 10 items, this fires when the last visible position is 10.
            if(this.fragment.items.size() >= 5 && view.getLastVisiblePosition() == this.fragment.items.size() && this.fragment.hasMore) {
                if(this.fragment.refreshLayout != null) {
                    this.fragment.refreshLayout.setRefreshing(true);
                }

                // Passes mode 0 (load-more) and the transid from the last response, so the
                // callback appends instead of clearing.
                this.fragment.fetchPage(this.fragment.buildUrl(this.fragment.requestType, 0, this.fragment.transId), 0);
            }
        }

    }
}
