/*
 * Presents an array of drawable resource ids as emoji images, one per cell. getItem returns the id
 * at the position, and getView sets that id on the cached ImageView of a reused or newly inflated
 * cell.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevia.ppcourier.R;

public class EmojiGridAdapter extends BaseAdapter{
    /**
     * Each entry must be a drawable resource id; positions index straight into this array.
     */
    private int[] emojiIds;
    private Context context;

    public EmojiGridAdapter(Context context, int[] emojiIds) {
        this.context = context;
        this.emojiIds = emojiIds;
    }

    @Override
    public int getCount() {
        return emojiIds.length;
    }

    @Override
    public Object getItem(int position) {
        return emojiIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        EmojiViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.adapter_emoji_grid_item, null);
            holder = new EmojiViewHolder(this);
            holder.icon = (ImageView)convertView.findViewById(R.id.emoji_grid_iv);

            convertView.setTag(holder);
        } else {
            holder = (EmojiViewHolder)convertView.getTag();
        }
        // Set on every bind, so a reused cell shows the image for its new position.
        holder.icon.setImageResource(emojiIds[position]);
        return convertView;
    }
}
