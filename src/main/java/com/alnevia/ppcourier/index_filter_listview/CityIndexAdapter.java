/*
 * Feeds a sectioned city list to a pinned-header ListView. getView picks a header row or a plain
 * city row by position. onScroll passes the first visible position to the PinnedHeaderListView.
 * getPinnedState and configurePinnedHeader give the header's state and letter for that position.
 */
package com.alnevia.ppcourier.index_filter_listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.json_model.CityModel;

import java.util.ArrayList;

/**
 * Rows of the A-Z city list. cityGroups holds the rows in order; at each position listed in
 * sectionPositions the row is a section header (a CityModel whose pinyin is the letter), the
 * other rows are cities.
 */
public class CityIndexAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderAdapter {

    private Context context;
    private ArrayList cityGroups;
    private ArrayList sectionPositions;

    public CityIndexAdapter(Context context, ArrayList cityGroups, ArrayList sectionPositions) {
        this.context = context;
        this.cityGroups = cityGroups;
        this.sectionPositions = sectionPositions;
    }

    public boolean isSection(int position) {
        // sectionPositions holds boxed Integer values, so contains autoboxes the position and
        // scans the list on each call.
        return sectionPositions.contains(position);
    }

    @Override
    public int getCount() {
        return cityGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return cityGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the ListView recycle header rows only into header rows and city rows
        // only into city rows, so a reused convertView always has the right layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a section header and type 1 is a city row.
        return isSection(position) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(isSection(position) ? R.layout.section_row_view
                    : android.R.layout.simple_list_item_1, parent, false);
        }
        CityModel city = (CityModel) cityGroups.get(position);
        ((TextView) convertView).setText(isSection(position) ? city.getPinyin().toUpperCase() : city.getName());
        return convertView;
    }

    @Override
    public int getPinnedState(int position) {
        // A negative position or an empty list means no header.
        if (position < 0 || getCount() == 0) return 0;
        // Returns 2 when the next row starts a section, so the current header is pushed up. With
        // sectionPositions {0, 5}, position 4 gives 2 and position 2 gives 1.
        return isSection(position + 1) ? 2 : 1;
    }

    /**
     * Uses the first letter of the row's pinyin, so header and city rows both work; a city row
     * with pinyin "beijing" gives "B". The pinyin must not be empty.
     */
    @Override
    public void configurePinnedHeader(View header, int position) {
        ((TextView) header).setText(((CityModel) cityGroups.get(position)).getPinyin().substring(0, 1).toUpperCase());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * The cast requires this listener to be attached only to a PinnedHeaderListView.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
    }
}
