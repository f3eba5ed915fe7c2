/*
 * Picks a date between today and one year ahead, a set of time-of-day ranges, and a free-text tip,
 * and returns them to the caller. onCreate restores the caller's date from "timetamp", decodes the
 * "timesection" bitmask into selected TimeRangeItems built from R.array.time_range, and fills the
 * tip from "tip". Grid taps go to TimeItemClickListener. The REQUEST_DATE_ONLY action hides the
 * grid and the tip field. Save runs saveSelection, which re-encodes the selected items into a
 * bitmask and reads the chosen date, then returns TIME_SECTION, TIME_TIP and TIME_TAMP.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.TimeRangeAdapter;
import com.alnevia.ppcourier.model.TimeRangeItem;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeChooseActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout rootLayout;
	private TextView iconicText;
	private TextView saveButton;

	private CalendarPickerView calendarView;
	private GridView timeGrid;
	private EditText timeEdit;

	/**
	 * Item 0 means "no particular section"; items 1 to 4 each stand for one bit of timeSection.
	 */
	List timeItems;
	/**
	 * Bitmask in which item i (1 to 4) adds 2^(i-1); 0 means no range is selected.
	 */
	private int timeSection;
	private long timestamp;
	private String[] timeRanges;
	TimeRangeAdapter timeAdapter;
	private String timeTip = "";
	private String unusedTip = "";

	private StringBuilder timeBuilder = new StringBuilder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_date);

		rootLayout = (LinearLayout) findViewById(R.id.time_choose_linear_layout);
		rootLayout.setOnClickListener(this);
		iconicText = (TextView) findViewById(R.id.time_choose_iconic);
		iconicText.setTypeface(MyApplication.getIconTypeface());
		saveButton = (TextView) findViewById(R.id.time_choose_save_bn);
		saveButton.setOnClickListener(this);

		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
		Date now = new Date();
		// Limits selection to the span from now to one year ahead; the branch below calls init
		// again with the caller's date.
		calendarView.init(now, nextYear.getTime()).withSelectedDate(now);
		calendarView.setOnInvalidDateSelectedListener(new InvalidDateListener2(this));
		timeGrid = (GridView) findViewById(R.id.time_picker_grid);
		timeEdit = (EditText) findViewById(R.id.time_picker_edit);

		if (!TextUtils.isEmpty(getIntent().getAction())
				&& getIntent().getAction().equals("com.alnevia.ppcourier.REQUEST_DATE_ONLY")) {
			timeGrid.setVisibility(View.GONE);
			timeEdit.setVisibility(View.GONE);
		}

		// initialize all the calendar date
		long selectedTimeTamp = System.currentTimeMillis();
		// A missing or zero "timetamp" falls back to today; any other value becomes the
		// preselected date.
		if (getIntent().getLongExtra("timetamp", 0) == 0) {
			calendarView.init(now, nextYear.getTime()).withSelectedDate(now);
		} else {
			Date selectedDate = new Date(getIntent().getLongExtra("timetamp", selectedTimeTamp - 1000));
			calendarView.init(now, nextYear.getTime()).withSelectedDate(selectedDate);
		}

		timeRanges = getResources().getStringArray(R.array.time_range);
		timeItems = new ArrayList();
		int selectedTimeSection = getIntent().getIntExtra("timesection", 0);
		String sectionBinary = Integer.toBinaryString(selectedTimeSection);
		StringBuilder builder = new StringBuilder();
		// Left-pads the binary string to four digits so that charAt(4 - i) reaches every bit; for
		// example, 5 gives "101", which is padded to "0101".
		int subtration = 4 - sectionBinary.length();
		if (subtration > 0) {
			for (int i = 0; i < subtration; i++) {
				builder.append("0");
			}
		}
		String absoluteBinary = builder.append(sectionBinary).toString();

		for (int i = 0; i < timeRanges.length; i++) {
			TimeRangeItem item = new TimeRangeItem();
			item.setTitle(timeRanges[i]);
			// Item 0 is selected only when the incoming mask is 0; with a nonzero mask, only the
			// ranges whose bits are set are selected.
			if (i == 0) {
				if (selectedTimeSection == 0) {
					item.setSelected(true);
				} else {
					item.setSelected(false);
				}
			} else {
				// Reads bits from the right: with "0101", i=1 reads charAt(3)='1', i=2 reads '0',
				// i=3 reads '1', i=4 reads '0', so items 1 and 3 start selected; a fifth range
				// would index charAt(-1) and throw.
				if (absoluteBinary.charAt(4 - i) == '1') {
					item.setSelected(true);
				} else {
					item.setSelected(false);
				}
			}
			timeItems.add(item);
		}

		timeAdapter = new TimeRangeAdapter(this, timeItems);
		timeGrid.setAdapter(timeAdapter);
		timeAdapter.notifyDataSetChanged();
		timeGrid.setOnItemClickListener(new TimeItemClickListener(this));
		timeEdit.setText(getIntent().getStringExtra("tip"));
	}

	/**
	 * call while on Click
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.time_choose_linear_layout:
			// Finishes without setResult, so the caller receives RESULT_CANCELED and none of the
			// extras.
			finish();
			break;
		case R.id.time_choose_save_bn:
			saveSelection();
			// put the selected time back to the caller
			Intent resultIntent = new Intent();
			resultIntent.putExtra("TIME_SECTION", timeSection);
			resultIntent.putExtra("TIME_TIP", timeTip);
			resultIntent.putExtra("TIME_TAMP", timestamp);
			setResult(RESULT_OK, resultIntent);
			finish();
			break;
		}
	}

	/**
	 * save the selection to prepare for pushing back to the caller
	 */
	private void saveSelection() {
		timeTip = timeEdit.getText().toString();
		timeSection = 0;
		// Inverse of the decoding in onCreate: selected items 1 and 3 give 1 + 4 = 5; if only item
		// 0 is selected, the result stays 0.
		for (int i = 1; i < timeItems.size(); i++) {// the first time item stands for no section,
													// we don't cover it here
			if (((TimeRangeItem) timeItems.get(i)).isSelected()) {
				switch (i) {
				case 1:
					timeSection += 1;
					break;
				case 2:
					timeSection += 2;
					break;
				case 3:
					timeSection += 4;
					break;
				case 4:
					timeSection += 8;
					break;
				}
			}
		}
		// Milliseconds of the date selected in the calendar, sent back under TIME_TAMP.
		timestamp = calendarView.getSelectedDate().getTime();
	}

}
