/*
 * Draws the time-section grid from TimeRangeItem entries; each cell shows the item's title, and
 * the item's selected flag sets both the view's selected state and its colours. Selection lives in
 * the items, so the screen marks or clears an item and refreshes the grid.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.TimeRangeItem;

import java.util.List;

/**
 * Grid cells for the time sections; a chosen section is drawn in the checked colour.
 */
public class TimeRangeAdapter extends BaseAdapter {

    private Context context;
    private List items;

    public TimeRangeAdapter(Context context, List items) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_time_range_item, null);
        }
        TimeRangeItem item = (TimeRangeItem) items.get(position);
        TextView titleView = (TextView) convertView.findViewById(R.id.time_range_tv);
        titleView.setText(item.getTitle());
        // Selected state, background and text colour are all set on every bind, both ways, so a
        // recycled cell never keeps another item's look.
        titleView.setSelected(item.isSelected());
        // A chosen item gets the tab_checked background with white text; any other gets panel_bg
        // with dark text.
        titleView.setBackgroundColor(context.getResources().getColor(item.isSelected() ? R.color.tab_checked : R.color.panel_bg));
        titleView.setTextColor(context.getResources().getColor(item.isSelected() ? R.color.pure_white : R.color.text_dark));
        return convertView;
    }
}
