package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import java.util.Date;

/**
 * TimeChooseActivity's twin of InvalidDateListener: the invalid_time toast for a date outside the
 * range.
 */
class InvalidDateListener2 implements com.squareup.timessquare.CalendarPickerView.OnInvalidDateSelectedListener {
    final TimeChooseActivity activity;

    InvalidDateListener2(TimeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInvalidDateSelected(Date date) {
        Toast.makeText(activity, activity.getResources().getString(R.string.invalid_time), Toast.LENGTH_SHORT).show();
    }
}
