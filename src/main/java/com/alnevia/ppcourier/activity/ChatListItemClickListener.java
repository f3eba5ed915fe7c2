/*
 * Opens a conversation from the chat list and marks it read. The tapped row is looked up by
 * position in fragment.chatItems. The row with the fixed userId below opens SystemMsgActivity.
 * Every other row opens ChatDetailActivity, passing the peer's id, nickname, both avatar URLs and
 * the saved draft as extras. In both branches, this account's matching ChatListItem rows are set
 * to isread 1 and unreadmsgcount 0 before the new screen starts.
 */
package com.alnevia.ppcourier.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.util.AccountPreferences;

class ChatListItemClickListener implements AdapterView.OnItemClickListener {
    final ChatListFragment fragment;

    ChatListItemClickListener(ChatListFragment chatListFragment) {
        fragment = chatListFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes fragment.chatItems directly, so that list must line up with the rows
        // the adapter shows.
        if (((ChatListItem) fragment.chatItems.get(position)).getUserId().equals("00000000000000000000000000000001")) {
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            values.put("unreadmsgcount", 0);
            DataSupport.updateAll(ChatListItem.class, values, "myId = ? and userId = ?", UserSession.getUserId(), ((ChatListItem) fragment.chatItems.get(position)).getUserId());
            fragment.startActivity(new Intent(fragment.getActivity(), SystemMsgActivity.class));
        } else {
            Intent chatDetailIntent = new Intent(fragment.getActivity(), ChatDetailActivity.class);
            chatDetailIntent.putExtra("msgeeid", ((ChatListItem) fragment.chatItems.get(position)).getUserId());
            chatDetailIntent.putExtra("nickname", ((ChatListItem) fragment.chatItems.get(position)).getNickname());
            chatDetailIntent.putExtra("1x", ((ChatListItem) fragment.chatItems.get(position)).getPicurl1x());
            chatDetailIntent.putExtra("2x", ((ChatListItem) fragment.chatItems.get(position)).getPicurl2x());
            chatDetailIntent.putExtra("draft", ((ChatListItem) fragment.chatItems.get(position)).getDraftString());

            // The stored total unread count loses this conversation's unread messages and is
            // clamped at zero. For example, a stored 5 and an item count of 8 give -3, which is
            // saved as 0.
            int totalUnread = (int) AccountPreferences.get(fragment.getActivity(), MainActivity.unreadCountKey, 0)
                    - ((ChatListItem) (fragment.chatItems.get(position))).getUnreadmsgcount();
            if (totalUnread < 0) {
                totalUnread = 0;
            }
            AccountPreferences.put(fragment.getActivity(), MainActivity.unreadCountKey, totalUnread);

            ContentValues values = new ContentValues();
            values.put("isread", 1);
            values.put("unreadmsgcount", 0);
            // The update matches on both myId and userId, so it only touches the current account's
            // copy of this conversation.
            DataSupport.updateAll(ChatListItem.class, values, "myId = ? and userId = ?", UserSession.getUserId(), ((ChatListItem) fragment.chatItems.get(position)).getUserId());
            fragment.startActivity(chatDetailIntent);

        }
    }
}
