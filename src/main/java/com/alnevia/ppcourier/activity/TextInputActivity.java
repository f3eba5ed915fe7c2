/*
 * Reusable single-field text editor that returns the edited string to its caller. The caller
 * supplies a title, a hint, the starting text "src", a character limit "num" and a value "max"
 * through intent extras. Save returns the text in the "text" extra with RESULT_OK. A tap on the
 * root layout or the back key compares the text with "src": an unchanged text finishes at once,
 * while a changed one opens a confirm dialog whose positive button is handled by GiveUpListener.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;

public class TextInputActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout rootLayout;
	private TextView iconicText;
	private TextView titleText;
	private TextView saveButton;
	EditText inputEdit;
	private Typeface typeface;
	TextView limitNumText;
	/**
	 * Read from the "num" extra with default 0 and used both as the shown counter and as the
	 * LengthFilter cap, so a missing extra gives a cap of 0 and blocks all typing.
	 */
	private int limitNum;
	int maxLength;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_text_input);

		typeface = MyApplication.getIconTypeface();

		rootLayout = (LinearLayout) findViewById(R.id.text_input_linear_layout);
		rootLayout.setOnClickListener(this);
		iconicText = (TextView) findViewById(R.id.text_input_iconic);
		iconicText.setTypeface(typeface);
		titleText = (TextView) findViewById(R.id.text_input_title);
		saveButton = (TextView) findViewById(R.id.text_input_save_bn);
		saveButton.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.text_input_et);
		limitNumText = (TextView) findViewById(R.id.text_input_limit_num);

		titleText.setText(getIntent().getStringExtra("title"));
		inputEdit.setHint(getIntent().getStringExtra("hint"));

		limitNum = getIntent().getIntExtra("num", 0);
		maxLength = getIntent().getIntExtra("max", 0);
		limitNumText.setText("" + limitNum);
		inputEdit.setText(getIntent().getStringExtra("src"));
		// Places the cursor after the pre-filled text so typing continues at the end.
		inputEdit.setSelection(inputEdit.getText().toString().length());

		// Installed after setText, so the pre-filled "src" text is not cut by the cap; only later
		// edits are held to limitNum characters.
		inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(limitNum) });
		inputEdit.addTextChangedListener(new LimitTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_input_linear_layout:
			if (isTextChanged()) {
				showGiveUpDialog();
			} else {
				finish();
			}
			break;
		case R.id.text_input_save_bn:// save data and finish activity
			Intent intent = new Intent();
			// Save returns the current text even when it equals "src".
			intent.putExtra("text", inputEdit.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	private void showGiveUpDialog() {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.sure_to_give_up_title))
				.setPositiveButton(getResources().getString(R.string.sure_to_give_up_yes), new GiveUpListener(this))
				.setNegativeButton(getResources().getString(R.string.sure_to_give_up_no), null).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTextChanged()) {
				showGiveUpDialog();
			} else {
				finish();
			}
			// Returning true consumes the back key, so the default handling never finishes the
			// activity behind the dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean isTextChanged() {
		// True when the edit differs from "src"; the "src" extra must be present, since calling
		// equals on a null extra throws a NullPointerException.
		return getIntent().getStringExtra("src").equals(inputEdit.getText().toString()) ? false : true;
	}
}
