/*
 * Lists the signed-in user's saved addresses in a ListView whose AddressAdapter is wrapped in an
 * IdExpandableWrapper keyed by a toggle view id and an expandable view id. On every resume it
 * registers a receiver for the DELETE_ADDR broadcast and reloads the list with a GET request; on
 * pause it unregisters that receiver and collapses any open row. The add icon and the empty-state
 * button both open the address editor in new-address mode, and the title depends on whether the
 * launching action is manage or choose.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.adapter.AddressAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.ArticleEntry;
import com.alnevia.ppcourier.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class AddressManagementActivity extends BaseActivity implements
		View.OnClickListener {

	public static String ACTION_MANAGE_ADDRESS = "com.alnevia.ppcourier.MANAGER_ADDRESS";
	public static String ACTION_CHOOSE_ADDRESS = "com.alnevia.ppcourier.CHOOSE_ADDRESS";
	ListView addressListView;
	private TextView iconicLeft;
	private TextView iconicAdd;
	private LinearLayout backLayout;
	private Typeface iconTypeface;
	/**
	 * Created once in onCreate and handed to the adapter at construction.
	 */
	List<ArticleEntry> addressList;
	AddressAdapter addressAdapter;
	RelativeLayout emptyLayout;
	private TextView emptyTitle;
	private TextView emptySubTitle;
	private ImageView emptyIcon;
	private TextView emptyAddButton;
	ProgressDialog progressDialog;
	private TextView titleView;
	private com.f.a.expandable.IdExpandableWrapper expandableAdapter;

	/**
	 * Each load passes a fresh empty list to AddressListCallback together with this activity; the
	 * token travels in the query string, and a 1000 ms default cache expiry means a GET repeated
	 * within that time may be answered from the xUtils cache.
	 */
	final void loadAddresses() {
		final ArrayList list = new ArrayList();
		String url = UserSession.getHttpUrlPrefix()	+ "?r=appaccess/getmyaddrs&token=" + UserSession.getToken();
		DebugLog.logHttp(url);
		HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
		client.configDefaultHttpCacheExpiry(1000L);
		client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, new AddressListCallback(this, list));
	}

	/*
	 * 当列表为空时，将底部布局显示出来
	 */
	final void showEmptyState() {
		// Hides the list and fills the empty layout with the address texts; nothing in this method
		// makes the list visible again.
		if (addressListView.getVisibility() == View.VISIBLE) {
			addressListView.setVisibility(View.GONE);
		}
		emptyLayout.setVisibility(View.VISIBLE);
		emptyIcon.setImageResource(R.drawable.address_empty);
		emptyTitle.setText(R.string.empty_address);
		emptySubTitle.setText(R.string.empty_address_sub_title);
		emptyAddButton.setText(R.string.address_add);
	}

	// 动态注册广播接收器
	private BroadcastReceiver deleteReceiver = new DeleteResultReceiver(this);

	/**
	 * Called from onResume and undone in onPause, so the same receiver instance is registered only
	 * while the screen is in the foreground and never twice at once.
	 */
	private void registerDeleteReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alnevia.ppcourier.DELETE_ADDR");
		registerReceiver(deleteReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_management_back_linear_layout:
			this.finish();
			break;
		// Both ids fall through to the same case, so the empty-state button and the add icon open
		// the editor in new-address mode alike.
		case R.id.show_when_empty_click_tv:
		case R.id.address_management_iconic_2:
			Intent intent = new Intent(
					AddressManagementActivity.this,
					AddressEditDetailActivity.class);
			intent.setAction(AddressEditDetailActivity.ACTION_NEW_ADDRESS);
			AddressManagementActivity.this.startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manage_address);

		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);

		iconTypeface = MyApplication.getIconTypeface();
		addressListView = (ListView) findViewById(R.id.address_management_listview);
		iconicLeft = (TextView) findViewById(R.id.address_management_iocnic_1);
		iconicAdd = (TextView) findViewById(R.id.address_management_iconic_2);
		iconicLeft.setTypeface(iconTypeface);
		iconicAdd.setTypeface(iconTypeface);
		backLayout = (LinearLayout) findViewById(R.id.address_management_back_linear_layout);
		iconicAdd.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.address_management_action_title);
		// Only the title depends on the action here; an action matching neither constant keeps the
		// layout's title.
		if (getIntent().getAction().equals(ACTION_MANAGE_ADDRESS)) {
			titleView.setText(getResources().getString(R.string.my_address));
		} else if (getIntent().getAction().equals(ACTION_CHOOSE_ADDRESS)) {
			titleView.setText(getResources().getString(
					R.string.address_choose_title));
		}

		// 空布局
		emptyLayout = (RelativeLayout) findViewById(R.id.show_when_empty_rl);
		emptySubTitle = (TextView) findViewById(R.id.show_when_empty_tv_sub);
		emptyTitle = (TextView) findViewById(R.id.show_when_empty_tv);
		emptyIcon = (ImageView) findViewById(R.id.show_when_empty_iv);
		emptyAddButton = (TextView) findViewById(R.id.show_when_empty_click_tv);
		emptyAddButton.setOnClickListener(this);

		addressList = new ArrayList();
		addressAdapter = new AddressAdapter(this, addressList);
		// The wrapper is given the adapter plus the ids of the toggle button and of the expandable
		// area inside each row.
		expandableAdapter = new com.f.a.expandable.IdExpandableWrapper(addressAdapter,
				R.id.expandable_toggle_button, R.id.expandable);
		addressListView.setAdapter(expandableAdapter);
		addressListView.setOnItemClickListener(new AddressItemClickListener(
				this));
		addressListView.setOnItemLongClickListener(new AddressLongClickListener(
				this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must stay paired with the registration in onResume; unregistering a receiver that is not
		// registered throws.
		unregisterReceiver(deleteReceiver);
		if (expandableAdapter.isExpanded()) {
			expandableAdapter.collapse();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerDeleteReceiver();
		// 请求数据
		loadAddresses();
	}

}
