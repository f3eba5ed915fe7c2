/*
 * Click handler that empties the address view's location text field.
 */
package com.alnevia.ppcourier.custom_view;

import android.view.View;

class ClearAddressClickListener implements View.OnClickListener {

    final GetAddressView addressView;

    ClearAddressClickListener(GetAddressView view) {
        addressView = view;
    }

    @Override
    public void onClick(View v) {
        addressView.locationEdit.setText("");
    }
}
