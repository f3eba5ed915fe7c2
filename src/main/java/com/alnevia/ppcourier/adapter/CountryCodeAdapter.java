/*
 * Shows a list of StringPair entries as country rows, with the pair's second string as the country
 * name and its first as the dialling code. Row views are inflated only when none is handed back
 * for reuse; their two text views are cached in a CountryCodeViewHolder tag and refilled for each
 * position.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.StringPair;

import java.util.List;

public class CountryCodeAdapter extends BaseAdapter{
    private Context context;
    /**
     * Every element must be a StringPair, since getView casts it.
     */
    private List items;

    public CountryCodeAdapter(Context context, List items){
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
        LayoutInflater inflater = LayoutInflater.from(context);
        CountryCodeViewHolder holder;
        StringPair item = (StringPair)getItem(position);

        if(null == convertView){
            holder = new CountryCodeViewHolder(this);
            convertView = inflater.inflate(R.layout.adapter_country_code_list_item, null);
            holder.countryName = (TextView)convertView.findViewById(R.id.country_name_tv);
            holder.countryCode = (TextView)convertView.findViewById(R.id.country_code_tv);
            convertView.setTag(holder);
        } else {
            holder = (CountryCodeViewHolder)convertView.getTag();
        }

        // The order matters: getSecond fills the name view and getFirst fills the code view, so
        // each pair is read as (code, name).
        holder.countryName.setText(item.getSecond());
        holder.countryCode.setText(item.getFirst());
        return convertView;
    }
}
