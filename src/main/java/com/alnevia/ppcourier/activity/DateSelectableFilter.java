/*
 * Lets the calendar accept any date: isDateSelectable returns true unconditionally, so this filter
 * never rejects a date on its own.
 */
package com.alnevia.ppcourier.activity;

import java.util.Date;

class DateSelectableFilter implements com.squareup.timessquare.CalendarPickerView.DateSelectableFilter{

    final NewTimeChooseActivity activity;

    DateSelectableFilter(NewTimeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isDateSelectable(Date date) {
        return true;
    }
}
