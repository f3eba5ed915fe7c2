/*
 * Reacts to a date picked in the calendar of NewTimeChooseActivity and routes it by the activity's
 * mode into one of three slots: a single date, a range start or a range end. Each slot gets the
 * date formatted as month and day in the device's time zone, drawn in the checked-tab color, and
 * stored in seconds.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.Date;
import java.util.TimeZone;

class DateSelectListener implements com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener {

    final NewTimeChooseActivity activity;

    DateSelectListener(NewTimeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        // Modes other than 0, 1 and 2 fall through, with no change to any text or stored time.
        switch (activity.mode) {
            case 0:
                activity.tipText.setVisibility(View.GONE);
                activity.result1Text.setVisibility(View.VISIBLE);
                activity.resultCenterText.setVisibility(View.VISIBLE);
                activity.resultCenterText.setText(
                        CommonUtils.formatMonthDay(date.getTime()/1000, TimeZone.getDefault()));
                activity.result2Text.setVisibility(View.VISIBLE);
                activity.result2Text.setText(R.string.choose_time_result_2);
                activity.resultCenterText.setTextColor(activity.getResources().getColor(R.color.tab_checked));
                // Stored as whole seconds since the epoch, the same value passed to
                // formatMonthDay. For example, 1,500,000,000,123 ms becomes 1,500,000,000, because
                // integer division drops the milliseconds.
                activity.singleTime = date.getTime()/1000;
                break;

            case 1:
                activity.startTimeText.setTextColor(activity.getResources().getColor(R.color.tab_checked));
                activity.startTimeText.setText(
                        CommonUtils.formatMonthDay(date.getTime()/1000, TimeZone.getDefault()));
                activity.startTime = date.getTime()/1000;
                break;

            case 2:
                activity.endTimeText.setTextColor(activity.getResources().getColor(R.color.tab_checked));
                activity.endTimeText.setText(
                        CommonUtils.formatMonthDay(date.getTime()/1000, TimeZone.getDefault()));
                activity.endTime = date.getTime()/1000;
                break;
        }
    }

    /**
     * Deselecting a date leaves the stored times and the texts as they were.
     */
    @Override
    public void onDateUnselected(Date date) {

    }
}
