/*
 * Lists filter choices from a string array, one text row per label, and reuses rows through the
 * holder kept in each row view's tag.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.ppcourier.R;

/**
 * 筛选列表的adapter
 */

public class FilterAdapter extends BaseAdapter {

    private Context context;
    private String[] labels;

    public FilterAdapter(Context context, String[] labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the label, so callers get an Integer index and must
        // look up the label separately.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        TextViewHolder holder;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_filter_item, null);
            holder = new TextViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.adapter_filter_tv);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        // The label at this position is written on every bind, replacing the old text of a reused
        // row.
        holder.textView.setText(labels[position]);

        return convertView;
    }
}
