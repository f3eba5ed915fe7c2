/*
 * Builds a "refreshcontact" request that always expects a reply, and handles that reply by
 * rebuilding the stored chat list. On status 0, processResponse replaces every saved ChatListItem
 * with those parsed from the reply's data array. It then sums their unread counts into the account
 * preferences and broadcasts a refresh action so listeners can reload.
 */
package com.alnevia.ppcourier.command;

import android.content.Intent;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.tcp.TcpClient;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;

public class RefreshContactCmd extends TcpPostCmd {
    public RefreshContactCmd(){
        setTag("refreshcontact");
        setType(MyApplication.nextId());
        setTimestamp(System.currentTimeMillis());
    }

    @Override
    public boolean needsResponse() {
        return true;
    }

    @Override
    public void processResponse(TcpClient connection) {
        try{
            if(this.response.getInt("status")==0) {
                //获得所有的未读消息
                JSONArray arry=this.response.getJSONArray("data");
                // Local chats are replaced only once the status and the data array are read, so a
                // nonzero status or a missing array keeps them.
                ChatRepository.deleteAllChats();
                for(int i=0;i<arry.length();i++){
                    CommonUtils.parseChatListItem(arry.getJSONObject(i)).save();
                }
                // Adds up the unreadmsgcount column over all saved chat items; for example, two
                // chats with 2 and 3 unread give 5.
                int count = DataSupport.sum(ChatListItem.class,"unreadmsgcount",int.class);
                // The new-message flag is only ever set to true here, so a zero total leaves any
                // earlier true value in place.
                if(count>0)
                    //有新消息标识 需要更改联系人的未读消息提醒
                    AccountPreferences.put(connection.getService(), "IS_THERE_NEW_MSG", true);
                // Stored even when zero, so the unread total resets once all messages are read.
                AccountPreferences.put(connection.getService(), MainActivity.unreadCountKey,count);
                Intent intent = new Intent();
                intent.setAction("com.alnevia.ppcourier.REFRESH");
                connection.getService().sendBroadcast(intent);
            }
        }catch (JSONException e){
            // A parse failure after deletion leaves only the items saved so far, and it skips the
            // count update and the broadcast.
            DebugLog.logSocket("handle_refresh:" + e.getMessage());
        }
    }
}
