/*
 * Fills the address picker's rows from a list of AddressModel entries with receiver name, phone
 * and address. It marks the row whose position equals the hosting SelectAddressActivity's
 * selectedIndex, which is read on every getView, so the screen only has to change that field and
 * refresh the list to move the mark.
 */
package com.alnevia.ppcourier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.SelectAddressActivity;
import com.alnevia.ppcourier.model.json_model.AddressModel;

import java.util.List;

/**
 * Saved addresses to choose from: receiver, phone and address, with a mark on the row at the
 * screen's selectedIndex.
 */
public class AddressListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; each element must be an AddressModel, as getView casts it.
     */
    private List addresses;

    public AddressListAdapter(Context context, List addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_address_item, null);
        }
        AddressModel address = (AddressModel) addresses.get(position);
        ((TextView) convertView.findViewById(R.id.select_addr_name_tv)).setText(address.getReceiverName());
        ((TextView) convertView.findViewById(R.id.select_addr_phone_tv)).setText(address.getReceiverPhone());
        ((TextView) convertView.findViewById(R.id.select_addr_tv)).setText(address.getAddress());
        // The context must be the SelectAddressActivity itself. INVISIBLE keeps the mark's space,
        // so every row has the same layout. Visibility is set both ways because recycled rows keep
        // the previous value.
        convertView.findViewById(R.id.select_addr_mark).setVisibility(
                position == ((SelectAddressActivity) context).selectedIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
