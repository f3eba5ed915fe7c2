/*
 * Scroll listener on the chat message list that asks ChatDetailActivity to load older history
 * while row 0 is visible and hasMoreHistory is true.
 */
package com.alnevia.ppcourier.activity;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {

    final ChatDetailActivity activity;

    ChatScrollListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 如果滚到最顶部且还有历史记录, 则请求加载历史记录

        com.lidroid.xutils.util.LogUtils.d(activity.hasMoreHistory + "");

        // onScroll runs on every scroll step and layout pass, so loadHistory is called again each
        // time while row 0 stays visible and hasMoreHistory stays true.
        if (firstVisibleItem == 0 && activity.hasMoreHistory) {
            activity.loadHistory();
        }
    }


}
