/*
 * Synchronises the chat list with the server. Each entry in the "data" array of a status-0 reply
 * becomes a ChatListItem. If ChatRepository.isContact reports that user, the current user's stored
 * row is updated; otherwise the item is saved as a new row. After the whole array is handled, a
 * BR_ON_MSG broadcast with flag 6 goes out.
 */
package com.alnevia.ppcourier.command;

import android.content.ContentValues;
import android.content.Intent;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SyncContactCmd extends TcpPostCmd {

	public SyncContactCmd() {
		setTag("synccontact");
		setType(MyApplication.nextId());
		setTimestamp(System.currentTimeMillis());
	}

	@Override
	public void processResponse(TcpClient connection) {
		try {
			if (response.getInt("status") == 0) {

				JSONArray jsonArray = response.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					ChatListItem chatListItem = CommonUtils
							.parseChatListItem(jsonArray.getJSONObject(i));
					if (ChatRepository.isContact(chatListItem.getUserId())) {
						ContentValues values = new ContentValues();
						values.put("timestamp", chatListItem.getTimestamp());
						values.put("msgtype", chatListItem.getMsgtype());
						values.put("msg", chatListItem.getMsg());
						values.put("nickname", chatListItem.getNickname());
						values.put("picurl1x", chatListItem.getPicurl1x());
						values.put("picurl2x", chatListItem.getPicurl2x());
						values.put("isread", chatListItem.getIsread());
						List<ChatListItem> list = 
								DataSupport.where("myId = ? and userId = ?", UserSession.getUserId(), chatListItem.getUserId()).find(ChatListItem.class);
						// The stored unread count is kept unless the server reports unread
						// messages: stored 3 and server 0 keeps 3, while stored 3 and server 2
						// writes 2. When the lookup finds no row, the update below uses the same
						// key and so changes nothing.
						if (list.size() > 0) {
							if (chatListItem.getUnreadmsgcount() > 0) {
								values.put("unreadmsgcount",
										chatListItem.getUnreadmsgcount());
							} else {
								values.put("unreadmsgcount",
										list.get(0).getUnreadmsgcount());
							}
						} else {
							values.put("unreadmsgcount",
									chatListItem.getUnreadmsgcount());
						}
						// Rows are matched on both the current user id and the contact's id, the
						// same key used by the lookup above.
						DataSupport.updateAll(ChatListItem.class,
								values, "myId = ? and userId = ?", UserSession.getUserId(),
								chatListItem.getUserId());
					} else {
						chatListItem.save();
					}
				}

				Intent intent = new Intent();
				intent.setAction("com.alnevia.ppcourier.BR_ON_MSG");
				intent.putExtra("flag", 6);
				connection.getService().sendBroadcast(intent);
			}
		} catch (JSONException e) {
			// A JSON error part way through keeps the entries already written, but skips the
			// remaining entries and the broadcast.
			DebugLog.logSocket("handle_sync:" + e.getMessage());
		}

	}

	@Override
	public boolean needsResponse() {
		return true;
	}

}
