/*
 * Shows withdrawal progress as a vertical track, with one row per ApplyStatusModel step. It uses
 * the same track drawables and colours as ApplyStatusAdapter but inflates adapter_withdraw.
 * getView builds a WithdrawStatusHolder and sets it as the tag only for a new row, and reuses it
 * otherwise. Each bind picks a green or grey piece from completion and position, then sets the
 * texts.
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
import com.alnevia.ppcourier.model.json_model.ApplyStatusModel;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.List;
import java.util.TimeZone;

public class WithdrawStatusAdapter extends BaseAdapter {
    private Context context;
    /**
     * Elements must be ApplyStatusModel, because getView casts each one.
     */
    private List items;
    private LayoutInflater inflater;

    public WithdrawStatusAdapter(Context context, List items){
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
        // The position doubles as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ApplyStatusModel statusModel = (ApplyStatusModel)getItem(position);
        WithdrawStatusHolder holder = null;
        if(null == convertView){
            // With no parent given, the layout parameters of the XML root are not applied.
            convertView = inflater.inflate(R.layout.adapter_withdraw, null);

            holder = new WithdrawStatusHolder(this);
            holder.icon = (ImageView)convertView.findViewById(R.id.withdraw_status_iv);
            holder.descTextView = (TextView)convertView.findViewById(R.id.withdraw_status_desc_tv);
            holder.timeTextView = (TextView)convertView.findViewById(R.id.withdraw_status_time_tv);

            convertView.setTag(holder);
        }else{
            holder = (WithdrawStatusHolder)convertView.getTag();
        }

        // set holder
        if(statusModel.getIscomplate() == 1){

            // The first row gets the top piece, the last row the bottom piece and the others the
            // middle piece. For example, with three steps the positions 0, 1 and 2 map to pieces
            // 1, 2 and 3; a single step gets the top piece.
            if(position == 0){
                holder.icon.setImageResource(R.drawable.status_green_1);
            }else if(position == items.size() - 1){
                holder.icon.setImageResource(R.drawable.status_green_3);
            }else{
                holder.icon.setImageResource(R.drawable.status_green_2);
            }

            // Both colours are set on every bind because a recycled row may hold the grey of an
            // incomplete step.
            holder.descTextView.setTextColor(context.getResources().getColor(R.color.order_status_highlight));
            holder.timeTextView.setTextColor(context.getResources().getColor(R.color.order_status_highlight));

            holder.descTextView.setText(statusModel.getContent());
            // Made visible again because an incomplete step bound to this view earlier may have
            // hidden it.
            holder.timeTextView.setVisibility(View.VISIBLE);
            holder.timeTextView.setText( CommonUtils.formatShortDateTime(
                    statusModel.getTime(),
                    TimeZone.getDefault()) );

        }else{

            if(position == 0){
                holder.icon.setImageResource(R.drawable.status_grey_1);
            }else if(position == items.size() - 1){
                holder.icon.setImageResource(R.drawable.status_grey_3);
            }else{
                holder.icon.setImageResource(R.drawable.status_grey_2);
            }

            // Only the description is recoloured here; the time view is hidden, and the complete
            // branch sets its colour again.
            holder.descTextView.setTextColor(context.getResources().getColor(R.color.opacity_70_secondary_text));
            holder.descTextView.setText(statusModel.getContent());
            holder.timeTextView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
