/*
 * Caches the child views of one chat-list row so ChatListAdapter can refill them without repeated
 * lookups; it is stored as the row view's tag.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.TextView;

import com.alnevia.ppcourier.custom_view.RoundAngleImageView;

class ChatListViewHolder {

    final ChatListAdapter adapter;

    ChatListViewHolder(ChatListAdapter adapter) {
        this.adapter = adapter;
    }

    RoundAngleImageView head;
    TextView nickname;
    TextView time;
    TextView content;
    TextView unreadBadge;
    TextView draftTag;
}
