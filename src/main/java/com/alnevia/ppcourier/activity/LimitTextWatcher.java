package com.alnevia.ppcourier.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters are left under the "max" limit as the text changes.
 */
class LimitTextWatcher implements TextWatcher {

    final TextInputActivity activity;

    LimitTextWatcher(TextInputActivity activity) {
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
        activity.limitNumText.setText("" + (activity.maxLength - s.length()));
    }
}
