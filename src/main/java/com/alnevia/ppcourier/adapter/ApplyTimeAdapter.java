/*
 * Shows IntTriple items as single image rows. getView inflates adapter_apply_time_item only when
 * no recycled view is passed and keeps its image view in an ApplyTimeHolder tag. On every bind it
 * uses the triple's start value to decide which of its other two values to show as the image.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.model.IntTriple;

import java.util.List;

public class ApplyTimeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Elements must be IntTriple, because getView casts each one.
     */
    private List items;
    private LayoutInflater inflater;

    public ApplyTimeAdapter(Context context, List items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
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
        IntTriple intTriple = (IntTriple)getItem(position);
        ApplyTimeHolder holder = null;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_apply_time_item, null);

            holder = new ApplyTimeHolder(this);
            holder.icon = (ImageView)convertView.findViewById(R.id.apply_time_iv);

            convertView.setTag(holder);
        }else{
            holder = (ApplyTimeHolder)convertView.getTag();
        }

        // A start of exactly 1 shows getStep(); any other start, such as 0 or 2, shows getEnd().
        // Both values go straight to setImageResource, so they are used as drawable resource ids.
        if(intTriple.getStart() == 1){
            holder.icon.setImageResource(intTriple.getStep());
        }else{
            holder.icon.setImageResource(intTriple.getEnd());
        }

        return convertView;
    }

}
