/*
 * Lists LocationInfo results as rows with a name, an address and a selection mark. getView reuses
 * the RegeocodeResultHolder tagged on a recycled view, or inflates adapter_regeocode_result and
 * builds a new holder. It then fills both texts and shows the mark only for items whose isSelected
 * is true. The selection state lives in the LocationInfo objects, so the adapter shows a change
 * only once the list redraws its rows.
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
import com.alnevia.ppcourier.model.LocationInfo;

import java.util.List;

public class RegeocodeResultAdapter extends BaseAdapter {
    private Context context;
    /**
     * Elements must be LocationInfo, because getView casts each one.
     */
    private List items;
    private LayoutInflater inflater;

    public RegeocodeResultAdapter(Context context, List items){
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
        LocationInfo locationInfo = (LocationInfo)getItem(position);

        RegeocodeResultHolder holder = null;
        if(null == convertView){
            convertView = inflater.inflate(R.layout.adapter_regeocode_result, null);

            holder = new RegeocodeResultHolder(this);

            holder.addrTextView = (TextView)convertView.findViewById(R.id.addr_tv);
            holder.subAddrTextView = (TextView)convertView.findViewById(R.id.sub_addr_tv);
            holder.selectedIcon = (ImageView)convertView.findViewById(R.id.selected_iv);

            convertView.setTag(holder);
        }else{
            holder = (RegeocodeResultHolder)convertView.getTag();
        }

        // getName feeds the main line and getAddress the secondary line.
        holder.addrTextView.setText(locationInfo.getName());
        holder.subAddrTextView.setText(locationInfo.getAddress());

        // Both branches set the mark's visibility, so a recycled row that showed the mark for
        // another item hides it again.
        if(locationInfo.isSelected()){
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

}
