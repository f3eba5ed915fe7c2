/*
 * Lets the user pick a weekday range and a time range on four wheel pickers and returns both. Each
 * picker's onSelect callback overwrites one of four string fields, which start at Monday and
 * 00:00. The OK action sends those fields back as a display string plus weekday indexes and raw
 * times. buildTimeSlots is static and also supplies the time picker in
 * SelectTimeWhenApplySupplyActivity.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 选择星期和时间段
 */
public class SelectPeriodActivity extends BaseActivity implements View.OnClickListener {

    private PickerView weekStartPicker;
    private PickerView weekEndPicker;
    private PickerView timeStartPicker;
    private PickerView timeEndPicker;

    //星期和时间
    String weekStart = "星期一";
    String weekEnd = "星期一";
    String timeStart = "00:00";
    String timeEnd = "00:00";

    /**
     * Maps 星期一 (Monday) to 1 through 星期日 (Sunday) to 7; any other text gives 0. Example: 星期日 gives
     * 7 even though it comes first in weekdayNames.
     */
    public static int weekdayToIndex(String weekday){
        switch (weekday){
            case "星期一":
                return 1;
            case "星期二":
                return 2;
            case "星期三":
                return 3;
            case "星期四":
                return 4;
            case "星期五":
                return 5;
            case "星期六":
                return 6;
            case "星期日":
                return 7;
            default:
                return 0;
        }
    }

    /**
     * 生成间隔半小时的48个时间点,最后的23:30排在最前
     * @return 时间点列表
     */
    public static List buildTimeSlots(){
        final List<String> slots = new ArrayList<>();
        // Slot i gets hour i / 2, with minute 00 for even i and 30 for odd i. For example, i = 19
        // gives 09:30 and i = 47 gives 23:30.
        for(int i = 0; i < 48; i++){
            StringBuilder sb = new StringBuilder();
            int hour = i / 2;
            // Hours under 10 get a leading 0, so every slot is in HH:mm form.
            if(hour < 10)
                sb.append("0" + hour);
            else
                sb.append("" + hour);
            sb.append(":");
            if(i % 2 == 0)
                sb.append("00");
            else
                sb.append("30");
            slots.add(sb.toString());
        }
        // Moves the final slot to the front, so the list reads 23:30, 00:00, 00:30 … 23:00 and
        // still has 48 entries.
        String last = slots.get(slots.size() - 1);
        slots.remove(slots.size() - 1);
        slots.add(0, last);
        return slots;
    }

    /**
     * Sunday comes first here, and this is the order the week pickers show. The numbers sent back
     * come only from weekdayToIndex.
     */
    private List weekdayNames(){
        final List<String> slots = new ArrayList<>();
        slots.add("星期日");
        slots.add("星期一");
        slots.add("星期二");
        slots.add("星期三");
        slots.add("星期四");
        slots.add("星期五");
        slots.add("星期六");
        return slots;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_linear_layout:
                finish();
                break;
            case R.id.action_ok_tv:
                Intent intent = new Intent();
                // Example: 星期一 (Monday) to 星期五 (Friday), 08:00 to 18:00 gives time "星期一~星期五
                // 08:00~18:00", weekstart 1, weekend 5, timestart "08:00" and timeend "18:00".
                intent.putExtra("time", weekStart + "~" + weekEnd + " " + timeStart + "~"
                        + timeEnd);
                intent.putExtra("weekstart", weekdayToIndex(weekStart));
                intent.putExtra("weekend", weekdayToIndex(weekEnd));
                intent.putExtra("timestart", timeStart);
                intent.putExtra("timeend", timeEnd);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_period);

        findViewById(R.id.back_linear_layout).setOnClickListener(this);
        findViewById(R.id.action_ok_tv).setOnClickListener(this);

        TextView iconicTv = (TextView) findViewById(R.id.action_iconic_tv);
        iconicTv.setTypeface(MyApplication.getIconTypeface());

        weekStartPicker = (PickerView) findViewById(R.id.picker_view_1);
        weekEndPicker = (PickerView) findViewById(R.id.picker_view_2);
        timeStartPicker = (PickerView) findViewById(R.id.picker_view_3);
        timeEndPicker = (PickerView) findViewById(R.id.picker_view_4);

        List weekdays = weekdayNames();
        List timeslots = buildTimeSlots();
        // Both week pickers share one list object, and so do both time pickers.
        weekStartPicker.setData(weekdays);
        weekEndPicker.setData(weekdays);
        timeStartPicker.setData(timeslots);
        timeEndPicker.setData(timeslots);

        // Until a picker reports a selection, its field keeps its default, so an untouched picker
        // returns Monday or 00:00.
        weekStartPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                weekStart = text;
            }
        });
        weekEndPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                weekEnd = text;
            }
        });
        timeStartPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                timeStart = text;
            }
        });
        timeEndPicker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                timeEnd = text;
            }
        });
    }

}
