/*
 * Binds a list of ChatListItem objects to conversation rows, each showing an avatar, a nickname, a
 * time label, the last message or a draft, and an unread-count badge. getView inflates
 * adapter_contact_item only when no view is handed back for reuse, caches its child views in a
 * ChatListViewHolder stored as the view's tag, and then refills every field from the item at that
 * position. formatTime turns the item's timestamp into a label, and the EmojiHelper fetched in the
 * constructor renders emoji in the message or draft text.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.custom_view.RoundAngleImageView;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.EmojiHelper;

import java.util.List;
import java.util.TimeZone;

/**
 * 聊天列表adapter
 */
public class ChatListAdapter extends BaseAdapter{
    /**
     * Kept as the reference passed in, so getCount and getItem read the list live; getView casts
     * each element to ChatListItem, so any other element type fails there.
     */
    private List items;
    private Context context;
    private EmojiHelper smileyManager;

    public ChatListAdapter(Context context, List items){
        this.context = context;
        this.items = items;
        EmojiHelper.init(context);
        // init is called before getInstance, and the helper returned is kept for parsing emoji in
        // every row.
        smileyManager = EmojiHelper.getInstance();
    }

    /**
     * Expects whole seconds as a decimal string, and a non-numeric string throws
     * NumberFormatException. The branches are tried in order, so a time from today shows hour and
     * minute even though it is also less than seven days old.
     */
    private String formatTime(String time) {
        // 当前时间(ms)和时间比较
        long current = System.currentTimeMillis();
        // The seconds are scaled to milliseconds to match the clock; for example 1,700,000,000 s
        // becomes 1,700,000,000,000 ms, and a difference below 604,800,000 (7 × 86,400,000) later
        // selects the weekday name.
        long delta = current - Long.parseLong(time) * 1000;

        String result = "";
        if (CommonUtils.isSameDay(Long.parseLong(time), TimeZone.getTimeZone(TimeZone.getDefault().getID()))) {
            result = CommonUtils.formatHourMinute(Long.parseLong(time));
        } else if (CommonUtils.isYesterday(Long.parseLong(time), TimeZone.getTimeZone(TimeZone.getDefault().getID()))) {
            result = context.getResources().getString(R.string.yesterday);
        } else if (delta < 604800000L){
            // 七天以内(毫秒)
            result = CommonUtils.getWeekdayName(Long.parseLong(time));
        } else {
            // Reached only when the time is not today, not yesterday and not less than seven days
            // old.
            result = CommonUtils.formatMonthDay(Long.parseLong(time), TimeZone.getTimeZone(TimeZone.getDefault().getID()));
        }
        return result;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an item's id changes when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ChatListViewHolder holder;
        ChatListItem item = (ChatListItem) getItem(position);

        if(convertView == null) {
            // The holder keeps the findViewById results, so a reused row skips these lookups and
            // only rebinds its data.
            convertView = inflater.inflate(R.layout.adapter_contact_item, null);
            holder = new ChatListViewHolder(this);
            holder.head = (RoundAngleImageView)convertView.findViewById(R.id.chat_list_head);
            holder.nickname = (TextView) convertView.findViewById(R.id.chat_list_nickname);
            holder.content = (TextView) convertView.findViewById(R.id.chat_list_content);
            holder.time = (TextView) convertView.findViewById(R.id.chat_list_time);
            holder.unreadBadge = (TextView) convertView.findViewById(R.id.new_msg_list_iconic);
            holder.draftTag = (TextView) convertView.findViewById(R.id.draft_tag_tv);

            convertView.setTag(holder);
        } else {
            holder = (ChatListViewHolder)convertView.getTag();
        }

        // The options are rebuilt on every call; face_default is shown while loading, for an empty
        // URL and when loading fails, and loaded images are cached in memory and on disk.
        DisplayImageOptions options = new Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.face_default).showImageOnLoading(R.drawable.face_default).showImageOnFail(R.drawable.face_default).build();
        ImageLoader.getInstance().displayImage(item.getPicurl2x(), holder.head, options);

        holder.nickname.setText(item.getNickname());
        // The timestamp is concatenated into a string because formatTime parses one.
        holder.time.setText(formatTime("" + item.getTimestamp()));
        // A non-empty draft takes priority over the last message: the draft tag is shown and the
        // draft, after a leading space, fills the content line; otherwise the tag is hidden, which
        // also clears it on a reused row that had a draft.
        if (!TextUtils.isEmpty(item.getDraftString())) {
            holder.draftTag.setVisibility(View.VISIBLE);
            holder.content.setText(smileyManager.parseEmoji(" " + item.getDraftString()));
        } else {
            holder.draftTag.setVisibility(View.GONE);
            holder.content.setText(smileyManager.parseEmoji(item.getMsg()));
        }
        // The count is always written, but the badge is hidden at zero and shown above zero; both
        // branches are needed because a reused row keeps the previous item's visibility.
        holder.unreadBadge.setText("" + item.getUnreadmsgcount());

        if (item.getUnreadmsgcount() == 0) {
            holder.unreadBadge.setVisibility(View.GONE);
        } else if(item.getUnreadmsgcount() > 0) {
            holder.unreadBadge.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
