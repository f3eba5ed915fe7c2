/*
 * Lets the user pick either one date or a start/end range from a calendar that runs from today to
 * one year ahead, and returns the choice through setResult. mode is 0 for a single date, 1 when
 * picking the start and 2 when picking the end. The change-mode button switches between the single
 * and range layouts and clears the values of the mode being left. Date selection, invalid taps and
 * selectability are handled by three listener classes, each built with this activity. The save
 * handler treats a time of 0 as "not chosen".
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

public class NewTimeChooseActivity extends BaseActivity implements View.OnClickListener {

    private TextView iconicView;
    private CalendarPickerView calendarView;

    TextView tipText;
    TextView result1Text;
    TextView result2Text;
    TextView startTimeText;
    TextView endTimeText;
    TextView resultCenterText;

    /**
     * These are package-private longs, and 0L stands for unset. In this class they are only ever
     * reset to 0, by the mode toggle.
     */
    long startTime;
    long endTime;
    long singleTime;

    // 0: 单日期, 1: 选择起始日期, 2: 选择终止日期
    int mode = 0;

    /**
     * Only the upper bound is checked: 3 leaves mode unchanged, while a negative value would be
     * stored. The method only stores the value.
     */
    private void setMode(int newMode) {
        if( newMode <= 2 ){
            mode = newMode;
            switch (mode){
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.time_choose_linear_layout:
                finish();
                break;
            case R.id.time_choose_save_bn:
                // In single mode the result carries type 0 and the single time.
                if( mode == 0 ) {
                    if( singleTime == 0L ){
                        Toast.makeText(NewTimeChooseActivity.this, "尚未选择日期", Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("type", mode);
                        intent.putExtra("time", singleTime);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }else {
                    // Any mode other than 0 counts as a range. The start is checked before the
                    // end, so with neither chosen the toast names the start date.
                    if( startTime == 0L ){
                        Toast.makeText(NewTimeChooseActivity.this, "尚未选择起始日期", Toast.LENGTH_SHORT).show();
                    }else if( endTime == 0L ){
                        Toast.makeText(NewTimeChooseActivity.this, "尚未选择终止日期", Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent();
                        // The type is fixed at 1 even when mode is 2. For example, mode 2 with
                        // both bounds set returns type 1, time = startTime and time_ex = endTime.
                        intent.putExtra("type", 1);
                        intent.putExtra("time", startTime);
                        intent.putExtra("time_ex", endTime);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            case R.id.choose_time_start:
                // Tapping the start or end label sets mode 1 or 2, choosing which bound the user
                // is now picking.
                setMode(1);
                break;
            case R.id.choose_time_end:
                setMode(2);
                break;
            case R.id.change_time_mode:
                // Switching from single to range hides the tip, shows the range labels reset to
                // the "choose" text, and clears singleTime, so switching back needs a fresh pick.
                if( mode == 0 ) {
                    setMode(1);
                    tipText.setVisibility(View.GONE);
                    result1Text.setVisibility(View.VISIBLE);
                    result2Text.setVisibility(View.VISIBLE);
                    startTimeText.setVisibility(View.VISIBLE);
                    endTimeText.setVisibility(View.VISIBLE);
                    resultCenterText.setVisibility(View.VISIBLE);
                    resultCenterText.setTextColor(Color.BLACK);
                    resultCenterText.setText("-");

                    startTimeText.setText(R.string.choose_text);
                    startTimeText.setTextColor(Color.BLACK);

                    endTimeText.setText(R.string.choose_text);
                    endTimeText.setTextColor(Color.BLACK);

                    result2Text.setText(R.string.choose_time_result_3);
                    singleTime = 0L;
                }else {
                    // Switching back to single mode clears both bounds, so a later switch to range
                    // starts empty.
                    setMode(0);
                    tipText.setVisibility(View.VISIBLE);
                    result1Text.setVisibility(View.GONE);
                    result2Text.setVisibility(View.GONE);
                    startTimeText.setVisibility(View.GONE);
                    endTimeText.setVisibility(View.GONE);
                    resultCenterText.setVisibility(View.GONE);
                    startTime = 0L;
                    endTime = 0L;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无TitleBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_time_choose);

        findViewById(R.id.time_choose_linear_layout).setOnClickListener(this);

        iconicView = (TextView)findViewById(R.id.time_choose_iconic);
        iconicView.setTypeface(MyApplication.getIconTypeface());

        findViewById(R.id.time_choose_save_bn).setOnClickListener(this);
        calendarView = (CalendarPickerView)findViewById(R.id.calendar_view);

        tipText = (TextView)findViewById(R.id.choose_time_tip);
        result1Text = (TextView)findViewById(R.id.choose_time_result_1);
        result2Text = (TextView)findViewById(R.id.choose_time_result_2);
        startTimeText = (TextView)findViewById(R.id.choose_time_start);
        endTimeText = (TextView)findViewById(R.id.choose_time_end);
        resultCenterText = (TextView)findViewById(R.id.choose_time_result_center);

        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        // setFlags replaces every existing paint flag, so anti-aliasing is listed again next to
        // underline to keep it.
        startTimeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        endTimeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        findViewById(R.id.change_time_mode).setOnClickListener(this);

        //设置日历范围: 今天起一年内
        Calendar nextYear = Calendar.getInstance();
        // The upper limit is exactly one year after the current moment.
        nextYear.add(Calendar.YEAR, 1);
        Date today = new Date();
        // Today is only preselected in the calendar view; this method does not set singleTime from
        // it.
        calendarView.init(today, nextYear.getTime()).withSelectedDate(today);

        calendarView.setOnInvalidDateSelectedListener(new InvalidDateListener(this));
        calendarView.setOnDateSelectedListener(new DateSelectListener(this));
        // The filter decides which dates can be picked; picks it rejects go to the invalid-date
        // listener registered above.
        calendarView.setDateSelectableFilter(new DateSelectableFilter(this));
    }
}
