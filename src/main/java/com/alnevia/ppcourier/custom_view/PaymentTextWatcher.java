package com.alnevia.ppcourier.custom_view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Typing an amount leaves the "no payment" choice, as setData does for a non-negative amount.
 */
class PaymentTextWatcher implements TextWatcher {

    final PaymentView view;

    PaymentTextWatcher(PaymentView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s) && view.noPayment) {
            view.setData(s.toString());
        }
    }
}
