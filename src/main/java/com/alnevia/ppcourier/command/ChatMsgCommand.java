package com.alnevia.ppcourier.command;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.activity.SplashActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.type.MessageEventType;
import com.alnevia.ppcourier.event.AEvent;
import com.alnevia.ppcourier.event.BEvent;
import com.alnevia.ppcourier.event.SocketEvent;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles a pushed chat message. When MyApplication.isEnabled() is false it shows a system
 * notification; otherwise it stores the message and updates the chat list directly.
 */
public class ChatMsgCommand extends TcpPushCmd {

	public ChatMsgCommand(TcpClient conn, JSONObject pushData) {
		super(conn, pushData);
	}

	@Override
	public void process() {
		// validate() fills data and pushId, which both paths below read. When it fails, nothing is
		// saved.
		if (!validate()) {
			TcpUtils.logDebug("CmdPushedChatMsg::process - failed to validate. pushData=" + pushData.toString());
			return;
		}
		sendAck();
		if (!MyApplication.isEnabled()) {
			notifyNewMessage();
		} else {
			MsgModel msgModel = CommonUtils.parseMsgModel(data);
			// A message that cannot be parsed is dropped without saving or counting.
			if (msgModel == null) {
				TcpUtils.logDebug("CmdPushedChatMsg::process - failed to decode msg to MsgModel.");
				return;
			}
			msgModel.save();
			// When sound is enabled and the sender is the conversation in currentTag, this branch
			// raises the NEW_MSG event and vibrates. It does not touch the unread counters or the
			// chat list.
			boolean isVaildUserId = MyApplication.soundEnabled && msgModel.getMsgeeid().equals(MyApplication.currentTag);
			if (isVaildUserId) {
				de.greenrobot.event.EventBus.getDefault().post(new SocketEvent(MessageEventType.NEW_MSG, "", msgModel));
				if (UserSession.isVibrationOn()) {
					Vibrator vibrator = MyApplication.getVibrator();
					// Pattern {0, 100} means no delay, then a 100 ms buzz. A repeat index of -1
					// plays it once.
					long[] pattern = { 0, 100 };
					vibrator.vibrate(pattern, -1);
				}
			} else {
				// The row is read before the update so its unreadmsgcount can be incremented.
				List<ChatListItem> list = DataSupport.where("myId = ? and userId = ?", UserSession.getUserId(), msgModel.getMsgeeid()).find(ChatListItem.class);
				AccountPreferences.put(connection.getService().getBaseContext(), "IS_THERE_NEW_MSG", true);
				// The default here is 1 when the key is absent, so the first value stored is 2.
				int currentUnreadCount = (int) AccountPreferences.get(connection.getService().getBaseContext(), MainActivity.MY_UNREAD_MESSAGES_COUNT, 1);
				AccountPreferences.put(connection.getService().getBaseContext(), MainActivity.MY_UNREAD_MESSAGES_COUNT, currentUnreadCount + 1);
				if (list.size() > 0) {
					ContentValues values = new ContentValues();
					values.put("isread", 0);
					values.put("msg", msgModel.getAlertmsg());
					values.put("timestamp", msgModel.getTimestamp());
					// The new count comes from the first matching row, and updateAll writes that
					// same value to every matching row.
					values.put("unreadmsgcount", list.get(0).getUnreadmsgcount() + 1);
					DataSupport.updateAll(ChatListItem.class, values, "myId = ? and userId = ?", UserSession.getUserId(), msgModel.getMsgeeid());
				} else {
					ChatListItem chatListItem = new ChatListItem();
					// Integer.parseInt throws NumberFormatException on a non-numeric timestamp,
					// and nothing in process() catches it.
					chatListItem.setTimestamp(Integer.parseInt(msgModel.getTimestamp()));
					chatListItem.setUserId(msgModel.getMsgeeid());
					chatListItem.setPicurl2x(msgModel.getPicurl2x());
					chatListItem.setPicurl1x(msgModel.getPicurl1x());
					chatListItem.setNickname(msgModel.getNickName());
					chatListItem.setMsg(msgModel.getAlertmsg());
					chatListItem.setIsread(0);
					chatListItem.setMyId(UserSession.getUserId());
					chatListItem.setMsgtype(msgModel.getMsgType());
					chatListItem.setUnreadmsgcount(1);
					chatListItem.save();
				}
				// Types 11, 12 and 13 also carry order state. Type 13 raises both an AEvent and a
				// BEvent, and other types raise neither.
				switch (msgModel.getMsgType()) {
				case 11:
					de.greenrobot.event.EventBus.getDefault().post(new BEvent(1, msgModel.getPostid(), msgModel.getApplyid(), -1));
					break;
				case 12:
					de.greenrobot.event.EventBus.getDefault().post(new BEvent(2, msgModel.getPostid(), msgModel.getApplyid(), -1));
					break;
				case 13:
					de.greenrobot.event.EventBus.getDefault().post(new AEvent(2, msgModel.getPostid(), msgModel.getApplyid()));
					de.greenrobot.event.EventBus.getDefault().post(new BEvent(3, msgModel.getPostid(), msgModel.getApplyid(), -1));
					break;
				}
				if (UserSession.isVibrationOn()) {
					Vibrator vibrator = MyApplication.getVibrator();
					long[] pattern = { 0, 100 };
					vibrator.vibrate(pattern, -1);
				}
				if (UserSession.isSoundOn()) {
					MediaPlayer player = new MediaPlayer();
					try {
						// A failure to load or play the default notification sound is logged and
						// does not stop the refresh broadcast below.
						player.setDataSource(connection.getService().getBaseContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
						player.prepare();
						player.start();
					} catch (Exception e) {
						DebugLog.logSocket("播放通知声音异常：" + e.getMessage());
					}
				}
				// This is sent after the chat list is written, so receivers of REFRESH with flag
				// "br" see the new row.
				Intent intent = new Intent("com.alnevia.ppcourier.REFRESH");
				intent.putExtra("flag", "br");
				connection.getService().sendBroadcast(intent);
			}
		}
	}

	/**
	 * Background path: saves the message, shows notification 10, bumps the unread count and writes
	 * the chat list row.
	 */
	private void notifyNewMessage() {
		MsgModel msgModel = CommonUtils.parseMsgModel(data);
		msgModel.save();
		Intent intent;
		// An empty token opens SplashActivity and otherwise MainActivity. Both use
		// FLAG_ACTIVITY_CLEAR_TOP.
		if (UserSession.getToken().equals("")) {
			intent = new Intent(connection.getService(), SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			intent = new Intent(connection.getService(), MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// Only message types below 4 add the RECEIVE_PLACE_MESSAGE action.
		if (msgModel.getMsgType() < 4) {
			intent.setAction(MainActivity.RECEIVE_PLACE_MESSAGE);
		}
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the
		// notification opens the intent built here.
		PendingIntent pendingIntent = PendingIntent.getActivity(connection.getService(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		Notification notification = new Notification.Builder(connection.getService()).setTicker(connection.getService().getResources().getString(R.string.tip_new_msg))
				.setContentTitle(connection.getService().getResources().getString(R.string.tip_new_msg_title)).setContentText(connection.getService().getResources().getString(R.string.tip_new_msg)).setSmallIcon(R.drawable.notification_icon)
				.setContentIntent(pendingIntent).getNotification();
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Every message uses the fixed id 10, so each one replaces the previous notification
		// instead of stacking.
		MyApplication.getNotificationManager().notify(10, notification);
		AccountPreferences.put(connection.getService(), "IS_THERE_NEW_MSG", true);
		// The default here is 0, so the first value stored is 1.
		int currentUnreadCount = (int) AccountPreferences.get(connection.getService(), MainActivity.MY_UNREAD_MESSAGES_COUNT, 0);
		AccountPreferences.put(connection.getService(), MainActivity.MY_UNREAD_MESSAGES_COUNT, currentUnreadCount + 1);

		List<ChatListItem> list = DataSupport.where("myId = ? and userId = ?", UserSession.getUserId(), msgModel.getMsgeeid()).find(ChatListItem.class);
		// ChatRepository.isContact chooses update or insert. The update branch takes the count
		// from the first row of the query above.
		if (ChatRepository.isContact(msgModel.getMsgeeid())) {
			ContentValues values = new ContentValues();
			values.put("isread", 0);
			values.put("msg", msgModel.getAlertmsg());
			values.put("timestamp", msgModel.getTimestamp());
			values.put("unreadmsgcount", list.get(0).getUnreadmsgcount() + 1);
			DataSupport.updateAll(ChatListItem.class, values, "myId = ? and userId = ?", UserSession.getUserId(), msgModel.getMsgeeid());
		} else {
			ChatListItem chatListItem = new ChatListItem();
			chatListItem.setTimestamp(Integer.parseInt(msgModel.getTimestamp()));
			chatListItem.setUserId(msgModel.getMsgeeid());
			chatListItem.setPicurl2x(msgModel.getPicurl2x());
			chatListItem.setPicurl1x(msgModel.getPicurl1x());
			chatListItem.setNickname(msgModel.getNickName());
			chatListItem.setMsg(msgModel.getAlertmsg());
			chatListItem.setIsread(0);
			chatListItem.setMyId(UserSession.getUserId());
			chatListItem.setMsgtype(msgModel.getMsgType());
			chatListItem.setUnreadmsgcount(1);
			chatListItem.save();
		}
	}
}
