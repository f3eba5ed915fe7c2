/*
 * Lists CategoryItem entries as single-line text rows. getView inflates adapter_filter_item only
 * when no recycled view is passed and stores its text view in a FilterItemHolder tag. On every
 * bind it sets the text from the item's name resource id, so rows follow the device language.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.CategoryItem;

import java.util.List;

public class FilterItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Elements must be CategoryItem, because getView casts each one.
     */
    private List items;
    private LayoutInflater inflater;

    public FilterItemAdapter(Context context, List items){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
        FilterItemHolder holder = null;

        if(convertView == null){
            // Uses the same row layout as FilterTextAdapter, so a change to that layout affects
            // both lists.
            convertView = inflater.inflate(R.layout.adapter_filter_item, null);

            holder = new FilterItemHolder(this);
            holder.text = (TextView)convertView.findViewById(R.id.adapter_filter_tv);

            convertView.setTag(holder);
        }else{
            holder = (FilterItemHolder)convertView.getTag();
        }

        CategoryItem listItem = (CategoryItem)items.get(position);
        // getNameResId goes to the int overload of setText, so it must be a string resource id and
        // not text to show as is.
        holder.text.setText(listItem.getNameResId());

        return convertView;
    }
}
