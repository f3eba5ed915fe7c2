package com.alnevia.ppcourier.custom_view;

import android.view.View;

/**
 * Tapping the toggle chooses "no payment", or leaves it again, as setData shows either state.
 */
class PaymentClickListener implements View.OnClickListener {

    final PaymentView view;

    PaymentClickListener(PaymentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setData(view.noPayment ? "0" : "-1");
    }
}
