/*
 * Groups seven text views of one address row with the AddressAdapter that built it;
 * DeleteAddrCallback reaches that adapter's context.
 */
package com.alnevia.ppcourier.adapter;

import android.widget.TextView;

class AddressItemHolder {

    TextView titleView;
    TextView valueView;
    TextView detailView;
    TextView secondDetailView;
    TextView timeView;
    TextView noteView;
    TextView statusView;

    final AddressAdapter host;

    AddressItemHolder(AddressAdapter addressAdapter){
        this.host = addressAdapter;
    }

}
