/*
 * Each edit of the price field compares the whole text length with activity.maxPriceDigits. Only
 * afterTextChanged does anything.
 */
package com.alnevia.ppcourier.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the price input's validation tip while the input has more digits than allowed.
 */
class PriceTextWatcherFirst implements TextWatcher {

    final APublishActivity activity;

    PriceTextWatcherFirst(APublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length counts every character, decimal point included. With maxPriceDigits 5,
        // "123456" shows the tip and "12345" hides it; INVISIBLE keeps its space.
        activity.validateTip1.setVisibility(s.length() > activity.maxPriceDigits ? View.VISIBLE : View.INVISIBLE);
    }
}
