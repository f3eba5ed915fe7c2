/*
 * Loads further pages of the chat list when the user stops scrolling at the bottom. The fling and
 * touch-scroll states do nothing, and onScroll is empty.
 */
package com.alnevia.ppcourier.activity;

import android.widget.AbsListView;

import com.alnevia.ppcourier.util.ChatRepository;

import java.util.List;

class ChatListScrollListener implements AbsListView.OnScrollListener {
    final ChatListFragment fragment;

    ChatListScrollListener(ChatListFragment chatListFragment) {
        fragment = chatListFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                // Fires only on idle with the last item visible. For example, with 20 items
                // loaded, a last visible position of 19 equals count - 1.
                if (view.getLastVisiblePosition() == view.getCount() - 1)//列表显示到最后一个Item
                {
                    List newChatItems;
                    newChatItems = ChatRepository.loadChatList(fragment.pageNumber);
                    // pageNumber advances only when a page returned items, so an empty page is
                    // requested again on the next idle at the bottom. New items are appended after
                    // the existing ones before the adapter redraws.
                    if (newChatItems.size() > 0) {
                        fragment.chatItems.addAll(fragment.chatItems.size(), newChatItems);
                        fragment.chatListAdapter.notifyDataSetChanged();
                        fragment.pageNumber++;
                    }
                }
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
