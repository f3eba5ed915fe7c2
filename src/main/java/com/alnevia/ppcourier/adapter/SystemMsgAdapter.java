/*
 * Renders SystemMsgModel items as rows with a picture, a title, a date and a body. getView
 * inflates adapter_system_msg and stores its four views in a SystemMsgHolder tag only when no
 * recycled view is passed. Each bind then requests the picture through Universal Image Loader and
 * sets the three texts. The context and items fields are public, so code outside the class can
 * reach and change the list directly.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.SystemMsgModel;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.List;
import java.util.TimeZone;

public class SystemMsgAdapter extends BaseAdapter {

    public Context context;
    /**
     * Elements must be SystemMsgModel, because getView casts each one; getCount reads the size of
     * this list each time.
     */
    public List items;

    public SystemMsgAdapter(Context context, List items){
        this.context = context;
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched on each call but used only when a new row must be inflated.
        LayoutInflater inflater = LayoutInflater.from(context);
        SystemMsgModel modelItem = (SystemMsgModel)getItem(position);

        SystemMsgHolder holder = null;
        if(convertView == null){

            holder = new SystemMsgHolder(this);
            convertView = inflater.inflate(R.layout.adapter_system_msg, null);

            // init holder
            holder.icon = (ImageView)convertView.findViewById(R.id.adapter_system_msg_iv);
            holder.titleTextView = (TextView)convertView.findViewById(R.id.adapter_system_msg_title_tv);
            holder.bodyTextView = (TextView)convertView.findViewById(R.id.adapter_system_msg_body_text);
            holder.dateTextView = (TextView)convertView.findViewById(R.id.adapter_system_msg_date_tv);

            convertView.setTag(holder);
        }else{
            holder = (SystemMsgHolder)convertView.getTag();
        }

        // set holder
        DisplayImageOptions head_option = new Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.picture)
                .showImageOnLoading(R.drawable.picture)
                .showImageOnFail(R.drawable.picture)
                .build();

        // The options are rebuilt for each row. The picture drawable shows while loading, after a
        // failure and for an empty URL, and loaded images are cached in memory and on disk.
        ImageLoader.getInstance()
                .displayImage(modelItem.getPicurl(), holder.icon, head_option);

        holder.titleTextView.setText(modelItem.getTitle());
        // Formatted in the device's default time zone, so the same message can show a different
        // date on devices set to different zones.
        holder.dateTextView.setText(CommonUtils.formatShortDateTime(modelItem.getTimestamp(), TimeZone.getDefault()));
        holder.bodyTextView.setText(modelItem.getBodytext());

        return convertView;
    }

}
