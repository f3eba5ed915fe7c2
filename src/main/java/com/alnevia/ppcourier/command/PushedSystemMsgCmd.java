package com.alnevia.ppcourier.command;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.activity.SplashActivity;
import com.alnevia.ppcourier.event.NewSystemMsgEvent;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.model.json_model.SystemMsgModel;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.tcp.TcpUtils;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.DebugLog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a pushed system message, updates or creates the sender's chat row and bumps the unread
 * counters, then alerts by notification when MyApplication is not enabled, or by vibration, sound,
 * broadcast and event when it is.
 */
public class PushedSystemMsgCmd extends TcpPushCmd{
    public PushedSystemMsgCmd(TcpClient connection, JSONObject pushData) {
        super(connection, pushData);
    }

    @Override
    public void process() {
        if (!validate()) {
            TcpUtils.logDebug("CmdPushedSystemMsg::process - failed to validate. pushData=" + pushData.toString(), new Object[0]);
            return;
        }
        try {
            // The ack goes out before the data is parsed, so a push whose data fails to parse is
            // still acknowledged; the failure only reaches the catch blocks below.
            sendAck();
            String data = pushData.getString("data");
            SystemMsgModel pushmodel= LoganSquare.parse(data,SystemMsgModel.class);
            // myId ties the stored message to the current user, matching the myId filter used in
            // the chat queries below.
            pushmodel.setMyId(UserSession.getUserId());
            pushmodel.save();

            //查找与该发送者的会话
            List<ChatListItem> chatlis=
                    DataSupport
                            .where("myId = ? and userId = ?",UserSession.getUserId(), pushmodel.getMsger().getUserId())
                            .find(ChatListItem.class);

            //有新消息，把过往已显示那条红点修改
            AccountPreferences.put(connection.getService(), "IS_THERE_NEW_MSG", true);
            // When no count is stored the default is 1, so the first push stores 2; a stored 3
            // becomes 4.
            int unreadCount = (int) AccountPreferences.get(connection.getService(), MainActivity.unreadCountKey, 1);
            AccountPreferences.put(connection.getService(), MainActivity.unreadCountKey,(unreadCount + 1));

            // Only the first matching row's count is read, and updateAll writes that same
            // incremented value to every row for this myId and userId pair.
            if(chatlis.size()>0){
                ContentValues values=new ContentValues();
                values.put("isread",0);
                values.put("msg",pushmodel.getAlertmsg());
                values.put("timestamp",pushmodel.getTimestamp());

                // For example, 2 unread becomes 3, and the row is marked unread with this alert
                // text and timestamp.
                values.put("unreadmsgcount",chatlis.get(0).getUnreadmsgcount()+1);
                DataSupport.updateAll(ChatListItem.class,values,"myId = ? and userId = ?", UserSession.getUserId(), pushmodel.getMsger().getUserId());
            }
            else{
                //数据库中没有该聊天对象，新建一条
                ChatListItem chatitem =new ChatListItem();

                chatitem.setTimestamp(pushmodel.getTimestamp());
                chatitem.setUserId(pushmodel.getMsger().getUserId());
                chatitem.setPicurl2x(pushmodel.getMsger().getPicurl2x());
                chatitem.setPicurl1x(pushmodel.getMsger().getPicurl1x());
                chatitem.setNickname(pushmodel.getMsger().getNickname());
                chatitem.setMsg(pushmodel.getAlertmsg());
                chatitem.setIsread(0);
                chatitem.setMyId(UserSession.getUserId());
                chatitem.setMsgtype(pushmodel.getMsgtype());
                chatitem.setUnreadmsgcount(1);
                chatitem.save();
            }

            //进行系统提示，震动、声音
            if (!MyApplication.isEnabled()) {
                //不在app 状态追中 用notify提示 。
                Intent intent;
                // An empty or null token sends the tap to SplashActivity instead of MainActivity.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    intent = new Intent(connection.getService(), SplashActivity.class);
                }
                else {
                    intent = new Intent(connection.getService(), MainActivity.class);
                }
                //清除堆栈
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );                        // 清除顶部intent
                intent.setAction(MainActivity.newMsgAction);
                // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous PendingIntent, so
                // a tap always carries the latest intent.
                PendingIntent pIntent = PendingIntent.getActivity(connection.getService(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                Notification n = new Notification.Builder(connection.getService())
                        .setTicker(pushmodel.getTitle())
                        .setContentTitle(pushmodel.getTitle())
                        .setContentText(pushmodel.getBodytext())
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentIntent(pIntent)
                        .getNotification();

                n.defaults = Notification.DEFAULT_ALL;
                n.flags = Notification.FLAG_AUTO_CANCEL;
                // The fixed id 10 makes each new system message replace the previous notification
                // rather than stack.
                MyApplication.getNotificationManager().notify(10, n);
            }
            else{

                // 获取震动服务
                if(UserSession.isVibrationOn()){
                    // No delay, then 100 ms of vibration; -1 plays the pattern once.
                    long[] pattern = {0, 100};
                    // 开始震动 震动模式 不重复震动
                    MyApplication.getVibrator().vibrate(pattern, -1);
                }

                //是否为新信息做提醒 默认为用系统提示音
                if(UserSession.isSoundOn()){
                    android.media.MediaPlayer mp = new android.media.MediaPlayer();
                    // A sound failure is only logged and does not stop the broadcast and event
                    // below.
                    try {
                        mp.setDataSource(connection.getService(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        mp.prepare();
                        mp.start();
                    } catch (Exception e) {
                        DebugLog.logSocket("播放通知声音异常："+e.getMessage());
                    }
                }

                //发送广播。提醒如果是在底部 只是改变底部操作所指向的图标。
                Intent intent = new Intent("com.alnevia.ppcourier.REFRESH");
                intent.putExtra("flag","br");
                connection.getService().sendBroadcast(intent);

                //在聊天消息中
                EventBus.getDefault().post(new NewSystemMsgEvent());
            }
        } catch (JSONException ex) {
            com.lidroid.xutils.util.LogUtils.d(ex.getMessage());
        }  catch (IOException ex) {
            com.lidroid.xutils.util.LogUtils.d(ex.getMessage());
        }
    }
}
