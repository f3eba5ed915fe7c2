/*
 * Supplies grid cells of an icon and a label from CountLabel items. getView creates a
 * ShareDialogGridHolder and inflates adapter_share_dialog_gird_item only for a new cell, storing
 * the holder as the cell's tag; recycled cells reuse it. Each bind sets both the icon and the
 * label again.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.CountLabel;

import java.util.List;

public class ShareDialogGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Elements must be CountLabel, because getView casts each one.
     */
    private List items;

    public ShareDialogGridAdapter(Context context, List items){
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
        // Fetched on each call but used only when no recycled cell is given.
        LayoutInflater inflater = LayoutInflater.from(context);
        CountLabel modelItem = (CountLabel) getItem(position);

        ShareDialogGridHolder holder = null;
        if(convertView == null){
            holder = new ShareDialogGridHolder(this);

            convertView = inflater.inflate(R.layout.adapter_share_dialog_gird_item, null);

            holder.icon = (ImageView)convertView.findViewById(R.id.share_dialog_grid_item_icon);
            holder.text = (TextView) convertView.findViewById(R.id.share_dialog_grid_item_text);

            convertView.setTag(holder);
        }else{
            holder = (ShareDialogGridHolder)convertView.getTag();
        }

        // getCount is used as the icon's drawable resource id, not as a number shown in the cell;
        // getLabel supplies the caption.
        holder.icon.setImageResource(modelItem.getCount());
        holder.text.setText(modelItem.getLabel());

        return convertView;
    }

}
