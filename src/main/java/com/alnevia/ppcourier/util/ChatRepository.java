/*
 * Queries and updates the local DataSupport tables for chat lists, messages, type icons and
 * per-user usage counts. Chat and message queries are scoped to the current user id taken from
 * UserSession. Usage rows start as three zero-count rows from initFrequencyIfEmpty and grow
 * through recordUsage. loadFrequentTypes reads them back and maps each row to its icon through
 * getTypeIcon.
 */
package com.alnevia.ppcourier.util;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.litepal.exceptions.DataSupportException;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.model.FrequencyOfUseModel;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.model.TypeIconModel;

import java.util.ArrayList;
import java.util.List;

public class ChatRepository {

    public static List loadChatList(int page) {
        // Pages hold 20 rows, newest timestamp first, and page is zero-based: page 2 skips rows 0
        // to 39 and returns rows 40 to 59.
        return DataSupport.where("myId = ?", UserSession.getUserId()).limit(20).offset(page*20)
                .order("timestamp desc").find(ChatListItem.class);
    }

    public static List loadMessages(String contactId, int page) {
        List result = null;
        try {
            // Pages hold 15 messages, highest id first. A DataSupportException gives the caller an
            // empty list instead of an exception.
            result = DataSupport.where("msgeeid = ? and myId = ?", contactId, UserSession.getUserId()).limit(15).offset(page*15)
                    .order("id desc").find(MsgModel.class);
        }catch(DataSupportException ex) {
            result = new ArrayList();
        }
        return result;
    }

    public static void deleteAllChats() {
        int count = DataSupport.deleteAll(ChatListItem.class, "myId = ?", UserSession.getUserId());
        Log.d("SocketService", "删除联系人：" + count);
    }

    public static boolean isContact(String userId) {
        // The contact counts as known when at least one chat-list row of the current user has this
        // userId.
        int  count = DataSupport.where("myId = ? and userId = ?", UserSession.getUserId(), userId).find(ChatListItem.class).size();
        return count!=0;
    }

    public static TypeIconModel getTypeIcon(int type) {
        // The first matching row is returned. With no match, a fallback model with the req101 icon
        // and the item_101 name is built in memory and not saved.
        List<TypeIconModel> iconModels = DataSupport.where("customTypeId = ?", type + "").find(TypeIconModel.class);
        TypeIconModel result = null;
        if(iconModels!=null && iconModels.size()>0) {
            result = iconModels.get(0);
        }else{
            result = new TypeIconModel();
            result.setIconId(R.drawable.req101);
            result.setItemNameId(R.string.item_101);
        }
        return result;
    }

    public static List loadMessagesAfter(String contactId, int lastMsgId) {
        // Returns every message of this contact with an id above lastMsgId, highest id first and
        // without paging, so the list has no size limit.
        return DataSupport.where("msgeeid = ? and myId = ? and id > ?", contactId, UserSession.getUserId(), lastMsgId + "")
                .order("id desc").find(MsgModel.class);
    }

    /**
     * Returns true when rows already exist. Otherwise it saves three rows with types 101, 102 and
     * 103 and count 0, then returns false.
     */
    public static boolean initFrequencyIfEmpty(String userId) {
        List<FrequencyOfUseModel> frequencyOfUseModels = DataSupport.where("userid = ?", userId).find(FrequencyOfUseModel.class);
        if(frequencyOfUseModels==null || frequencyOfUseModels.size()==0) {
            for(int i=0; i<3; i++) {
                FrequencyOfUseModel frequencyOfUseModel = new FrequencyOfUseModel();
                frequencyOfUseModel.setUserid(userId);
                frequencyOfUseModel.setType(i+101);
                frequencyOfUseModel.setCount(0);
                frequencyOfUseModel.save();
            }
            return false;
        }else{
            return true;
        }
    }

    public static List loadFrequentTypes(String userId) {
        List result = new ArrayList();
        if(TextUtils.isEmpty(userId)) {
            // With no user id, three TypeIconModel rows are taken, ordered descending by the
            // timetamp column, and no usage counts are involved.
            result = (List) DataSupport.order("timetamp desc").limit(3).find(TypeIconModel.class);
        }else{
            // Takes up to three rows with the highest counts. Each becomes an icon model that
            // carries its count, so a type without a TypeIconModel row shows the fallback icon
            // with the real count.
            List<FrequencyOfUseModel> frequencyOfUseModels = (List<FrequencyOfUseModel>) DataSupport.where("userid = ?", userId).order("count desc").limit(3).find(FrequencyOfUseModel.class);
            for (FrequencyOfUseModel frequencyOfUseModel : frequencyOfUseModels) {
                TypeIconModel typeIconModel = ChatRepository.getTypeIcon(frequencyOfUseModel.getType());
                typeIconModel.setCount(frequencyOfUseModel.getCount());
                result.add(typeIconModel);
            }
        }
        return result;
    }

    public static void recordUsage(String userId, int type) {
        // The first use inserts a row with count 1. Later uses read the first row's count, add one
        // and write the result to every matching row, so a count of 4 becomes 5.
        List<FrequencyOfUseModel> frequencyOfUseModels = DataSupport.where("userid = ? and type = ?", userId, type + "").find(FrequencyOfUseModel.class);
        if(frequencyOfUseModels==null || frequencyOfUseModels.size()==0) {
            FrequencyOfUseModel frequencyOfUseModel = new FrequencyOfUseModel();
            frequencyOfUseModel.setUserid(userId);
            frequencyOfUseModel.setType(type);
            frequencyOfUseModel.setCount(1);
            frequencyOfUseModel.save();
        }else{
            int count = frequencyOfUseModels.get(0).getCount() + 1;
            ContentValues values = new ContentValues();
            values.put("count", count);
            DataSupport.updateAll(FrequencyOfUseModel.class, values, "userid = ? and type = ?", userId, type + "");
        }
    }

}
