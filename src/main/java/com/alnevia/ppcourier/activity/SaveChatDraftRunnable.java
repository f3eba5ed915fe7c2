/*
 * Writes the chat list entry for the open conversation through DataSupport. When
 * ChatRepository.isContact reports an entry, the rows matching the current user and msgeeId are
 * updated. The update sets the newest message preview, its timestamp, read flag 1 and the edit box
 * draft. Otherwise a new ChatListItem is built from that message and saved, using the nickname and
 * picture URLs from the activity's launch intent.
 */
package com.alnevia.ppcourier.activity;

import android.content.ContentValues;

import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;

/**
 * Saves the latest message and the unsent text of messageEdit as the chat list entry for msgeeId.
 */
class SaveChatDraftRunnable implements Runnable {

    final ChatDetailActivity activity;
    final String msgeeId;
    SaveChatDraftRunnable(ChatDetailActivity activity) {
        this.activity = activity;
        // msgeeId is copied from the static field when the runnable is built, so a later change to
        // ChatDetailActivity.msgeeId does not redirect this save.
        this.msgeeId = ChatDetailActivity.msgeeId;
    }

    @Override
    public void run() {

        if(ChatRepository.isContact(msgeeId)) {
            ContentValues values = new ContentValues();
            values.put("isread", 1);
            // msgs must hold at least one message, because both branches read its last element.
            values.put("msg", CommonUtils.getAlertText(activity, (MsgModel) activity.msgs.get(activity.msgs.size() - 1)));
            values.put("timestamp", ((MsgModel) activity.msgs.get(activity.msgs.size() - 1)).getTimestamp());
            values.put("draftString", activity.messageEdit.getText().toString());

            // The where clause matches both the signed-in user and the peer, so list rows
            // belonging to other accounts on the device are not touched.
            DataSupport.updateAll(ChatListItem.class, values, "myId = ? and userId = ?",
                    UserSession.getUserId(), msgeeId);
        }
        else {
            MsgModel msg = (MsgModel) activity.msgs.get(activity.msgs.size() - 1);

            ChatListItem item = new ChatListItem();
            // The new item gets the timestamp parsed to an int, which throws on non-numeric text,
            // whereas the update branch stores the string unchanged.
            item.setTimestamp(Integer.parseInt(msg.getTimestamp()));
            item.setUserId(msgeeId);
            item.setPicurl2x(activity.getIntent().getStringExtra("2x"));
            item.setPicurl1x(activity.getIntent().getStringExtra("1x"));
            item.setNickname(activity.getIntent().getStringExtra("nickname"));
            item.setMsg(CommonUtils.getAlertText(activity, msg));
            item.setIsread(1);
            item.setMyId(UserSession.getUserId());
            item.setMsgtype(msg.getMsgType());
            item.setDraftString(activity.messageEdit.getText().toString());
            item.save();
        }
    }
}
