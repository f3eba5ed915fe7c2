/*
 * Lets the user pick a date no earlier than today plus a half-hour time slot, and returns them as
 * the "date" and "time" extras. The calendar starts on today. The time picker reuses
 * SelectPeriodActivity.buildTimeSlots, and selectedTime stays at 00:00 until the picker reports a
 * choice.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.custom_view.PickerView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Date;

/**
 * 申请供应时选择日期和时间
 */
public class SelectTimeWhenApplySupplyActivity extends BaseActivity implements View.OnClickListener {

    private MaterialCalendarView calendarView;
    private PickerView timePicker;

    String selectedTime = "00:00";

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_linear_layout:
                finish();
                break;
            case R.id.action_ok_tv:
                Intent intent = new Intent();
                // The selected date is converted from milliseconds to whole seconds and narrowed
                // to int; for example, 1,500,000,000,000 ms becomes 1,500,000,000.
                intent.putExtra("date", (int)(calendarView.getSelectedDate().getDate().getTime() / 1000l));
                intent.putExtra("time", selectedTime);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private int reserved = 0;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_time_apply_supply);

        findViewById(R.id.back_linear_layout).setOnClickListener(this);
        findViewById(R.id.action_ok_tv).setOnClickListener(this);

        TextView iconicTv = (TextView) findViewById(R.id.action_iconic_tv);
        iconicTv.setTypeface(MyApplication.getIconTypeface());

        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        timePicker = (PickerView) findViewById(R.id.picker_view);

        // Makes today the minimum date, so earlier days cannot be chosen.
        calendarView.state().edit().setMinimumDate(new Date()).commit();

        timePicker.setData(SelectPeriodActivity.buildTimeSlots());
        timePicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedTime = text;
            }
        });

        // Selecting today up front gives getSelectedDate a value even if the user never taps the
        // calendar.
        calendarView.setSelectedDate(new Date());

    }

}
