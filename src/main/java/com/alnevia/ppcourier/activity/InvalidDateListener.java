/*
 * Shows a short toast with the invalid_time message when the calendar reports a date it refused.
 * The activity's selection and stored times are left untouched.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;

import java.util.Date;

class InvalidDateListener implements com.squareup.timessquare.CalendarPickerView.OnInvalidDateSelectedListener{
    final NewTimeChooseActivity activity;

    InvalidDateListener(NewTimeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInvalidDateSelected(Date date) {
        Toast.makeText(activity, activity.getResources().getString(R.string.invalid_time), Toast.LENGTH_SHORT).show();
    }
}
