/*
 * Lets the user apply for the supply passed in as the "model" extra. onCreate reads the supply
 * type into orderStatus and uses it to show, hide or prefill the address and time rows. Address
 * and time come from picker activities started for result, and onActivityResult copies their
 * extras into the fields and labels; for type 1 a location service can also fill the address
 * through onEventMainThread. On submit, onClick checks that the rows this type needs are filled,
 * then goToPayment packs the fields into a SupplyPayModel and opens SupplyPayActivity.
 */
package com.alnevia.ppcourier.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.custom_view.SupplySnapshotView;
import com.alnevia.ppcourier.event.LocationEvent;
import com.alnevia.ppcourier.model.SupplyPayModel;
import com.alnevia.ppcourier.model.json_model.SupplyDetailModel;
import com.alnevia.ppcourier.service.GetUserLatLngService;
import com.alnevia.ppcourier.util.CommonUtils;

import java.util.TimeZone;

public class SupplyApplyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Supply being applied for, read from the "model" extra in onCreate; onCreate and goToPayment
     * dereference it without a null check, so the extra must be present.
     */
    private SupplyDetailModel supplyDetailModel;
    /**
     * Supply type copied from supplyDetailModel, -1 until onCreate sets it; types 1 and 4 require
     * an address, and type 4 has no time row.
     */
    private int orderStatus = -1;

    // request codes for the address and time pickers
    private final int requestAddress = 0;
    private final int requestTime = 1;

    private TextView addrText, priceText, supplyTypeText, supplyTimeText;
    private EditText markEdit;
    private ScrollView rootScrollView;
    private LinearLayout addrLayout, timeLayout;
    private TextView addrTitleText;
    private ImageView addrIcon;
    private View dividerView;

    /**
     * Coordinates kept as strings, set either by the address picker result or by a location event
     * with tag 9.
     */
    private String latitude = "", longitude = "";
    private String contactName = "", contactPhone = "";
    /**
     * Date value from the time picker, 0 until one is picked; it is formatted for the label and
     * stored unchanged in the payment model.
     */
    private int selectedDate = 0;
    private String selectedTime = "";

    /**
     * Combines fixed supply data (title, price, unit, id) with the user's choices (date, time,
     * address label text, contact, remark); setFromOrder(false) here contrasts with
     * SupplyApplyResultActivity, which sends only an order id and title with true.
     */
    private void goToPayment() {
        SupplyPayModel model = new SupplyPayModel();
        model.setTitle(supplyDetailModel.getDescription());
        model.setPrice(supplyDetailModel.getPrice());
        model.setPriceUnit(supplyDetailModel.getPriceUnit());
        model.setDate(selectedDate);
        model.setTime(selectedTime);
        model.setAddress(addrText.getText().toString());
        model.setContactName(contactName);
        model.setContactPhone(contactPhone);
        model.setId(supplyDetailModel.getSupplyId());
        model.setRemark(markEdit.getText().toString());
        model.setFromOrder(false);
        Intent intent = new Intent(this, SupplyPayActivity.class);
        intent.putExtra("model", model);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves earlier choices untouched; request code 0 is the address
        // picker and 1 the time picker, matching the codes passed in onClick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    addrText.setText(data.getStringExtra("addr"));
                    latitude = data.getStringExtra("lat");
                    longitude = data.getStringExtra("lng");
                    contactName = data.getStringExtra("name");
                    contactPhone = data.getStringExtra("phone");
                    break;
                case 1:
                    // A missing "date" extra falls back to 0.
                    selectedDate = data.getIntExtra("date", 0);
                    selectedTime = data.getStringExtra("time");
                    // Label is the formatted date in the device's default time zone, a space, then
                    // the raw time string from the picker.
                    supplyTimeText.setText(CommonUtils.formatDate(selectedDate, TimeZone.getDefault()) + " " + selectedTime);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_linear_layout:
                finish();
                break;
            case R.id.my_addr_ll:
                // Address picker opens only for types 1 and 4; type 2 shows the supply's own fixed
                // address and type 3 hides the row.
                if (orderStatus == 1 || orderStatus == 4)
                    startActivityForResult(new Intent(this, SelectAddressActivity.class), 0);
                break;
            case R.id.supply_time_ll:
                // Type 4 hides the time row, so no time is picked for it.
                if (orderStatus != 4)
                    startActivityForResult(new Intent(this, SelectTimeWhenApplySupplyActivity.class), 1);
                break;
            case R.id.submit_btn:
                // Address is checked before time: a type 4 supply needs only an address, a type 2
                // or 3 supply needs only a time, and type 1 needs both. The checks read label
                // text, so a picker that returns an empty string counts as nothing chosen.
                if ((orderStatus == 1 || orderStatus == 4) &&
                        TextUtils.isEmpty(addrText.getText().toString())) {
                    Toast.makeText(SupplyApplyActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                } else if (orderStatus != 4 &&
                        TextUtils.isEmpty(supplyTimeText.getText().toString())) {
                    Toast.makeText(SupplyApplyActivity.this, "请选择时间", Toast.LENGTH_SHORT).show();
                } else {
                    goToPayment();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_supply_apply);
        // Read before any view setup because orderStatus and the per-type layout below depend on
        // it.
        supplyDetailModel = (SupplyDetailModel) getIntent().getSerializableExtra("model");
        orderStatus = supplyDetailModel.getSupplyType();
        findViewById(R.id.back_linear_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.action_iconic)).setTypeface(MyApplication.getIconTypeface());
        ((SupplySnapshotView) findViewById(R.id.supply_detail_view)).bindSupplyDetail(supplyDetailModel);
        rootScrollView = (ScrollView) findViewById(R.id.root_sv);
        supplyTypeText = (TextView) findViewById(R.id.supply_type_tv);
        timeLayout = (LinearLayout) findViewById(R.id.supply_time_ll);
        timeLayout.setOnClickListener(this);
        addrLayout = (LinearLayout) findViewById(R.id.my_addr_ll);
        addrLayout.setOnClickListener(this);
        addrTitleText = (TextView) findViewById(R.id.addr_title_tv);
        addrIcon = (ImageView) findViewById(R.id.addr_icon_iv);
        dividerView = findViewById(R.id.divider);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        supplyTimeText = (TextView) findViewById(R.id.supply_time_tv);
        addrText = (TextView) findViewById(R.id.my_addr_tv);
        markEdit = (EditText) findViewById(R.id.mark_et);
        priceText = (TextView) findViewById(R.id.bottom_price_tv);

        supplyTypeText.setText(CommonUtils.getSupplyTypeName(orderStatus));
        priceText.setText("¥" + supplyDetailModel.getPrice());

        // Types outside 1 to 4 keep the layout as inflated.
        switch (orderStatus) {
            case 1:
                addrTitleText.setText("我的地址：");
                // ask the location service for the user's current address
                Intent intent = new Intent(this, GetUserLatLngService.class);
                // Tag 9 comes back in LocationEvent and is the only tag onEventMainThread accepts.
                intent.putExtra("tag", 9);
                startService(intent);
                break;
            case 2:
                addrIcon.setVisibility(View.GONE);
                addrTitleText.setText("服务地址：");
                addrText.setText(supplyDetailModel.getAddr());
                break;
            case 3:
                addrLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                break;
            case 4:
                timeLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                addrTitleText.setText("邮寄地址：");
                break;
        }
    }

    /**
     * Only tag 9 events are applied; the coordinates become strings by concatenation, and the
     * address label set here satisfies the submit check for type 1.
     */
    public void onEventMainThread(LocationEvent event) {
        if (event.tag == 9) {
            addrText.setText(event.address);
            latitude = event.latitude+"";
            longitude = event.longitude+"";
        }
    }
}
