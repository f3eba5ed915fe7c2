/*
 * Shows the name of each LocationInfo result, one per row. getView inflates the row layout only
 * when no recycled view is given, caches its TextView in a SearchResultViewHolder tag, and sets
 * the text from getName. The results list is held as passed in, not copied here.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.LocationInfo;

import java.util.List;

/**
 * This is the search result adapter for displaying search results.
 */
public class SearchResultAdapter extends BaseAdapter {

    private Context context;

    /**
     * Each element must be a LocationInfo, or the cast in getView fails.
     */
    private List results;

    public SearchResultAdapter(Context context, List results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the context on every call instead of being kept in a field.
        LayoutInflater inflater = LayoutInflater.from(context);
        SearchResultViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_map_search_result, null);
            holder = new SearchResultViewHolder(this);
            holder.text = (TextView) convertView.findViewById(R.id.adapter_map_search_result_tv);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder)convertView.getTag();
        }
        holder.text.setText(((LocationInfo)results.get(position)).getName());

        return convertView;
    }
}
