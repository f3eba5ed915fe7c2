/*
 * Creates a new delivery address or edits an existing one, chosen by the intent action. initViews
 * fills the form from extras in edit mode and then snapshots every field, and isModified compares
 * against that snapshot so that leaving with changes asks for confirmation first. Saving requires
 * a non-empty address, shows a progress dialog and POSTs the form through an xUtils HttpUtils
 * client to either the save or the edit endpoint, with a callback built around this activity. The
 * map icon opens a map screen for a result whose address and coordinates are copied back into the
 * form.
 */
package com.alnevia.ppcourier.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.bd_map.BaiduMapActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

public class AddressEditDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout backLayout;
	private TextView actionIconicLeft;
	private TextView mapIconic;
	private Typeface iconTypeface;
	private TextView titleView;
	private Button saveButton;
	private EditText receiverEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private CheckBox defaultSwitch;
	/**
	 * Compared against the two ACTION_ constants; any other action leaves the title and fields
	 * unset and makes the save button do nothing.
	 */
	private String action; // 要执行的动作
	private String addressId;
	private String originalReceiver; // 当前收货人
	private String originalPhone; // 当前收货人电话
	private String originalAddress; // 原始地址
	private boolean originalDefault; // 原始默认地址
	/**
	 * The default flag as 0 or 1, so isModified can compare it with an int built the same way.
	 */
	private int originalDefaultValue; // 0为不是默认，1为默认

	/**
	 * Set as the intent action by callers, for example the management screen uses
	 * ACTION_NEW_ADDRESS.
	 */
	public static String ACTION_NEW_ADDRESS = "com.alnevia.ppcourier.ADDRESS_NEW";
	public static String ACTION_EDIT_ADDRESS = "com.alnevia.ppcourier.ADDRESS_EDIT";

	ProgressDialog progressDialog;

	/**
	 * Held as strings; in edit mode they come from extras, which gives null if absent, and after a
	 * map pick they come from doubles, so a missing coordinate becomes "0.0".
	 */
	private String lat = "";
	private String lng = "";
	private static int REQUEST_CODE_MAP = 1;// 地址返回结果

	/**
	 * Needs action and iconTypeface to be set already, and the snapshot at its end must come after
	 * the edit-mode prefill.
	 */
	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		backLayout = (LinearLayout) findViewById(R.id.address_detail_back_linear_layout);
		backLayout.setOnClickListener(this);
		actionIconicLeft = (TextView) findViewById(R.id.address_detail_action_iconic_1);
		mapIconic = (TextView) findViewById(R.id.address_detail_iconic_2);

		actionIconicLeft.setTypeface(iconTypeface);
		mapIconic.setTypeface(iconTypeface);
		mapIconic.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.address_detail_title);
		saveButton = (Button) findViewById(R.id.address_detail_save);
		saveButton.setOnClickListener(this);
		receiverEdit = (EditText) findViewById(R.id.address_detail_receiver_et);
		phoneEdit = (EditText) findViewById(R.id.address_detail_phone_et);
		addressEdit = (EditText) findViewById(R.id.address_detail_des_et);
		defaultSwitch = (CheckBox) findViewById(R.id.address_detail_default_switch);
		if (action.equals(ACTION_NEW_ADDRESS)) {
			titleView.setText(getResources().getString(
					R.string.address_titile_new));
		} else if (action.equals(ACTION_EDIT_ADDRESS)) {
			titleView.setText(getResources().getString(
					R.string.address_title_edit));
			receiverEdit.setText(getIntent().getStringExtra("receiver"));
			phoneEdit.setText(getIntent().getStringExtra("phone"));
			addressEdit.setText(getIntent().getStringExtra("address"));
			defaultSwitch.setChecked(getIntent().getBooleanExtra("default",
					false));
			addressId = getIntent().getStringExtra("addrid");
			lat = getIntent().getStringExtra("lat");
			lng = getIntent().getStringExtra("lng");
		}
		// Taken after any prefill, so in edit mode the baseline is the passed-in values, while in
		// new mode it is empty text and an unchecked box.
		originalReceiver = receiverEdit.getText().toString();
		originalPhone = phoneEdit.getText().toString();
		originalAddress = addressEdit.getText().toString();
		originalDefault = defaultSwitch.isChecked();
		if (originalDefault) {
			originalDefaultValue = 1;
		} else {
			originalDefaultValue = 0;
		}
	}

	// 判断当前的数据是否被修改
	private boolean isModified() {
		// Only the final values are compared, so changing the receiver and typing it back exactly
		// counts as unmodified, while a map pick that changes the address counts as modified.
		int currentDefault; // 0不是默认，1为默认
		if (defaultSwitch.isChecked()) {
			currentDefault = 1;
		} else {
			currentDefault = 0;
		}
		if (!receiverEdit.getText().toString().equals(originalReceiver)
				|| !phoneEdit.getText().toString().equals(originalPhone)
				|| !addressEdit.getText().toString().equals(originalAddress)
				|| originalDefaultValue != currentDefault) {
			return true;
		} else {
			return false;
		}
	}

	// 弹出信息编辑未保存需要跳出的提示信息
	private void showDiscardDialog() {
		// The confirming choice sits on the negative button and finishes the screen through
		// FinishOnClickListener; the other button has no listener and only dismisses the dialog.
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.address_detail_dialog))
				.setNegativeButton(
						getResources().getString(R.string.address_detail_yes),
						new FinishOnClickListener(this))
                .setPositiveButton(
                        getResources().getString(R.string.address_detail_no),
                        null).show();
	}

	private void submitNewAddress() {
		// A new client per request, with the system http.agent property as user agent.
		HttpUtils client = new HttpUtils(System.getProperty("http.agent"));

		String url = UserSession.getHttpUrlPrefix()
				+ "?r=appaccess/saveaddr";
		DebugLog.logHttp(url);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("token", UserSession.getToken());
		params.addBodyParameter("addr", addressEdit.getText().toString());

		// The checkbox is sent as "1" or "0".
		params.addBodyParameter("isdefault", defaultSwitch.isChecked() ? 1 + "" : 0 + "");
		// Coordinates are optional here and are left out when empty or exactly "0".
		if (!TextUtils.isEmpty(lat) && !lat.equals("0")) {
			params.addBodyParameter("lat", lat);
		}
		if (!TextUtils.isEmpty(lng) && !lng.equals("0")) {
			params.addBodyParameter("lng", lng);
		}
		params.addBodyParameter("receivername", receiverEdit.getText().toString());
		params.addBodyParameter("receiverphone", phoneEdit.getText().toString());
		client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params,
				new AddressEditRequestCallback(this));
	}

	/**
	 * Unlike a new address, this request adds addrid and sends lat and lng whenever they are
	 * non-empty, "0" included, and uses a different callback class.
	 */
	private void submitEditAddress() {
		HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
		String url = UserSession.getHttpUrlPrefix()
				+ "?r=appaccess/editaddr";
		DebugLog.logHttp(url);
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("token", UserSession.getToken());
		params.addBodyParameter("addrid", addressId);
		params.addBodyParameter("addr", addressEdit.getText().toString());
		params.addBodyParameter("isdefault", defaultSwitch.isChecked() ? 1 + "" : 0 + "");
		if (!TextUtils.isEmpty(lat)) {
			params.addBodyParameter("lat", lat);
		}
		if (!TextUtils.isEmpty(lng)) {
			params.addBodyParameter("lng", lng);
		}
		params.addBodyParameter("receivername", receiverEdit.getText().toString());
		params.addBodyParameter("receiverphone", phoneEdit.getText().toString());
		client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params,
				new AddressSaveRequestCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a map result with RESULT_OK touches the form; a cancelled pick leaves the address
		// and coordinates unchanged.
		if (requestCode == REQUEST_CODE_MAP) {
			if (resultCode == RESULT_OK) {
				addressEdit.setText(data.getStringExtra("addr"));
				lat = data.getDoubleExtra("lat", 0) + "";
				lng = data.getDoubleExtra("lng", 0) + "";
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_detail_back_linear_layout:
			if (isModified()) {
				showDiscardDialog();
			} else {
				finish();
			}
			break;

		case R.id.address_detail_save:
			if (action.equals(ACTION_NEW_ADDRESS)) {
				// Only the address text is required; receiver and phone may be sent empty. The
				// progress dialog is shown before the request starts.
				if (!TextUtils.isEmpty(addressEdit.getText().toString())) {
					progressDialog.show();
					submitNewAddress();
				} else {
					Toast.makeText(AddressEditDetailActivity.this,
							R.string.address_null, Toast.LENGTH_SHORT).show();
				}

			} else if (action.equals(ACTION_EDIT_ADDRESS)) { // EDIT
				if (!TextUtils.isEmpty(addressEdit.getText().toString())) {
					progressDialog.show();
					submitEditAddress();
				} else {
					Toast.makeText(AddressEditDetailActivity.this,
							R.string.address_null, Toast.LENGTH_SHORT).show();
				}

			}
			break;
		case R.id.address_detail_iconic_2:
			// Without a network connection the map icon does nothing and gives no message.
			if (CommonUtils.isNetworkAvailable(this)) {

				Intent intent = new Intent(this, BaiduMapActivity.class);
				startActivityForResult(intent, REQUEST_CODE_MAP);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_address_detail_edit);

		// iconTypeface and action must be set before initViews, which reads both.
		iconTypeface = MyApplication.getIconTypeface();
		action = getIntent().getAction();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key runs the same modified check as the back layout and returns true
		// so the key is consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isModified()) {
				showDiscardDialog();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
