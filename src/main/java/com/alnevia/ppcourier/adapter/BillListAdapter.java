/*
 * Shows bill entries in the platform's two-line list row. The first line holds the signed amount
 * and the content, the second the entry time formatted in the device's default time zone.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.ppcourier.model.json_model.BillModel;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.List;
import java.util.TimeZone;

/**
 * Rows for BillModel items: the content with its time, and the amount, signed by whether it came in.
 */
public class BillListAdapter extends BaseAdapter {

    private Context context;
    private List items;

    public BillListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() { return items.size(); }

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
            // Inflated against the parent but not attached, so the list view's layout parameters
            // apply.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // An isin of 1 gives a plus sign and any other value a minus, so isin 1, cash 20 and
        // content Top up show "+20  Top up", with two spaces before the content.
        BillModel bill = (BillModel) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                (bill.getIsin() == 1 ? "+" : "-") + bill.getCash() + "  " + bill.getContent());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                CommonUtils.formatShortDateTime(bill.getTime(), TimeZone.getDefault()));
        return convertView;
    }
}
