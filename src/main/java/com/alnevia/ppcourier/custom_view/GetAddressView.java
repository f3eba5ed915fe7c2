/*
 * Address entry compound view: it inflates an auto-complete location field with OK and delete
 * buttons and exposes them as public fields for the host to wire. The delete button gets the app's
 * icon typeface and a ClearAddressClickListener, and getLocation and setLocation read and write
 * the field's text.
 */
package com.alnevia.ppcourier.custom_view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;

public class GetAddressView extends LinearLayout {

    private Context context;
    public TextView okButton;
    public TextView deleteButton;
    public AutoCompleteTextView locationEdit;
    private Typeface typeface;

    public GetAddressView(Context context) {
        this(context, null);
        // A view built in code gets no framework onFinishInflate call, so it is called here to
        // look up the child views.
        onFinishInflate();
    }

    public GetAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_mapview_get_address, this, true);
        // The typeface is fetched in the constructor so it is ready when onFinishInflate styles
        // the delete button.
        typeface = MyApplication.getIconTypeface();
    }

    public String getLocation() {
        return locationEdit.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        deleteButton = (TextView) findViewById(R.id.delete_button_map_view);
        deleteButton.setTypeface(typeface);
        locationEdit = (AutoCompleteTextView) findViewById(R.id.location_et);
        okButton = (TextView) findViewById(R.id.get_address_ok);
        deleteButton.setOnClickListener(new ClearAddressClickListener(this));
    }

    public void setLocation(String address) {
        locationEdit.setText(address);
    }
}
