/*
 * Form for applying to the trip given by the "tripid" extra: the user enters a payment, picks a
 * receiving address, adds shopping-list rows and writes a comment. The address comes back through
 * startActivityForResult and onActivityResult, which set addressId and the three address labels.
 * Submit requires a payment and an address, then shows the progress dialog and POSTs every field,
 * including the shopping list as a JSON array. When the intent carries
 * SearchJourneyResultDetailActivity.resendAction, the form is prefilled from extras and a
 * different endpoint is used. The static saveChatAlert is independent of the form and writes a
 * chat-list alert entry.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.custom_view.ShopItemView;
import com.alnevia.ppcourier.util.ChatRepository;
import com.alnevia.ppcourier.litepal.crud.DataSupport;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.model.MsgModel;

import org.json.JSONArray;

public class SubmitJourneyApplicationActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout cancelLayout, addressLayout, shopListLayout;
    private TextView submitButton, tipsView, titleView, unitView,
            addrNameView, addrPhoneView,addrView;
    EditText paymentEdit, commentEdit;
    private TextView addItemView;
    private Typeface iconTypeface;

    /**
     * Request code checked in onActivityResult to tell the address picker's result apart from
     * others.
     */
    private final int addressRequestCode = 1;

    /**
     * An empty string means no address is chosen yet; submit refuses to send until the picker or
     * the resend extras set it.
     */
    private String addressId = "";

    String  tripId = "";

    /**
     * The progress dialog is built here but shown only when a valid submit starts.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        tripId = getIntent().getStringExtra("tripid");
        iconTypeface = MyApplication.getIconTypeface();
        cancelLayout = (LinearLayout) findViewById(R.id.submit_journey_application_cancel);
        cancelLayout.setOnClickListener(this);

        tipsView = (TextView) findViewById(R.id.submit_journey_application_tips);
        // The counterpart's nickname sits between two string resources. A missing extra shows the
        // text "null".
        tipsView.setText(getResources().getString(R.string.submit_journey_application_tip_1)
                +getIntent().getStringExtra("nickname")+getResources().getString(R.string.submit_journey_application_tip_2));

        titleView = (TextView) findViewById(R.id.submit_journey_application_title);
        titleView.setText(getIntent().getStringExtra("title"));

        unitView = (TextView) findViewById(R.id.submit_journey_application_unit);
        // The payment unit label is hard-coded to "$", not taken from a resource.
        unitView.setText("$");
        paymentEdit = (EditText) findViewById(R.id.submit_journey_application_payment);

        addressLayout = (LinearLayout) findViewById(R.id.submit_journey_application_choose_address_layout);
        addressLayout.setOnClickListener(this);
        addrNameView= (TextView) findViewById(R.id.submit_journey_application_addr_name);
        addrPhoneView = (TextView) findViewById(R.id.submit_journey_application_addr_phone);
        addrView = (TextView) findViewById(R.id.submit_journey_application_addr);


        shopListLayout = (LinearLayout) findViewById(R.id.submit_journey_application_shopppinglist_layout);
        addItemView = (TextView) findViewById(R.id.submit_journey_application_add_tv);
        addItemView.setOnClickListener(this);

        commentEdit = (EditText) findViewById(R.id.submit_journey_application_comment);
        submitButton = (TextView) findViewById(R.id.submit_journey_application_submit_bn);

        submitButton.setOnClickListener(this);

        // On resend, the previous application's address id, payment, address labels and comment
        // are copied from the extras, so the user can resubmit without choosing an address again.
        if(!TextUtils.isEmpty(this.getIntent().getAction()) && this.getIntent().getAction().equals(SearchJourneyResultDetailActivity.resendAction))
        {
            this.addressId = this.getIntent().getStringExtra("addrid");
            this.paymentEdit.setText(this.getIntent().getStringExtra("payment"));
            this.addrNameView.setText(this.getIntent().getStringExtra("name"));
            this.addrPhoneView.setText(this.getIntent().getStringExtra("phone"));
            this.addrView.setText(this.getIntent().getStringExtra("addr"));
            this.commentEdit.setText(this.getIntent().getStringExtra("comment"));
        }
    }

    /**
     * Records a chat alert for the message's counterpart. An existing item for this user and
     * counterpart has every matching row rewritten with isread 0, the alert text and the new
     * timestamp. Otherwise one item is saved with isread 0 and msgtype 4.
     */
    public static void saveChatAlert(Context context, MsgModel model)
    {
        if (ChatRepository.isContact(model.getMsgeeid())) {
            ContentValues values = new ContentValues();
            values.put("isread", 0);
            values.put("msg", context.getResources().getString(R.string.alert_msg_left)
                    +context.getResources().getString(R.string.alert_msg_4)
                    +context.getResources().getString(R.string.alert_msg_right));
            values.put("timestamp", model.getTimestamp());
            // Rewrites every row where myId is the current user and userId is the counterpart. The
            // existing rows' msgtype, nickname and pictures are left as they are.
            DataSupport.updateAll(ChatListItem.class, values, "myId = ? and userId = ?", UserSession.getUserId(), model.getMsgeeid());

        } else {

            ChatListItem chatItem = new ChatListItem();
            // The insert branch parses the timestamp as an integer and throws
            // NumberFormatException on non-numeric text. The update branch stores the string
            // unchanged.
            chatItem.setTimestamp(Integer.parseInt(model.getTimestamp()));
            chatItem.setUserId(model.getMsgeeid());
            chatItem.setPicurl2x(model.getPicurl2x());
            chatItem.setPicurl1x(model.getPicurl1x());
            chatItem.setNickname(model.getNickName());

            chatItem.setMsg(context.getResources().getString(R.string.alert_msg_left)
                    + context.getResources().getString(R.string.alert_msg_4)
                    + context.getResources().getString(R.string.alert_msg_right));

            chatItem.setIsread(0);
            chatItem.setMyId(UserSession.getUserId());
            chatItem.setMsgtype(4);
            chatItem.save();
        }
    }

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before setContentView, and initViews after it.
        setContentView(R.layout.activity_submit_journey_application);

        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_journey_application_cancel: {
                this.finish();
                break;
            }
            case R.id.submit_journey_application_choose_address_layout: {
                Intent jumpIntent = new Intent(this, AddressManagementActivity.class);
                jumpIntent.setAction(AddressManagementActivity.ACTION_CHOOSE_ADDRESS);
                this.startActivityForResult(jumpIntent, addressRequestCode);
                break;
            }

            case R.id.submit_journey_application_add_tv:
            {
                // Each tap appends one more empty ShopItemView row at full width; nothing here
                // removes rows.
                shopListLayout.addView(new ShopItemView(this, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            }

            case R.id.submit_journey_application_submit_bn: {
                // The shopping list is built here only to log it; submitApplication builds it
                // again for the request.
                Log.d("array",buildShopList());
                // The payment is checked before the address, so when both are missing only the
                // payment toast appears.
                if (TextUtils.isEmpty(paymentEdit.getText().toString()) || TextUtils.isEmpty(addressId)) {
                    if (TextUtils.isEmpty(paymentEdit.getText().toString())) {
                        Toast.makeText(this, this.getResources().getString(R.string.paymnet_apply_null), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(addressId)) {
                        Toast.makeText(this, this.getResources().getString(R.string.receive_place_null), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The dialog is shown before the asynchronous request starts.
                    progressDialog.show();
                    submitApplication();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Casts every child of the shopping-list layout to ShopItemView, so that layout must hold only
     * those rows or a ClassCastException is thrown. With no rows the result is "[]".
     */
    private String buildShopList()
    {
        JSONArray array = new JSONArray();
        ShopItemView tempItem;
        for(int i =0;i<shopListLayout.getChildCount();i++) {
            tempItem = (ShopItemView) shopListLayout.getChildAt(i);
            array.put(tempItem.getJSONObject());
        }

        return array.toString();
    }

    private void submitApplication() {
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("tripid", tripId);
        params.addBodyParameter("quotation", paymentEdit.getText().toString());
        params.addBodyParameter("addrid", addressId);
        params.addBodyParameter("memo", commentEdit.getText().toString());
        params.addBodyParameter("shoplist",buildShopList());
        // Resend posts to the re-ask endpoint and a first submission to the ask endpoint; the body
        // fields are the same for both.
        String feature = "";
        if(!TextUtils.isEmpty(this.getIntent().getAction()) && this.getIntent().getAction().equals(SearchJourneyResultDetailActivity.resendAction))
        {
            feature = "?r=appaccess/tripdelegatereask";
        }
        else
        {
            feature = "?r=appaccess/tripdelegateask";
        }
        String url = UserSession.getHttpUrlPrefix() + feature;
        com.lidroid.xutils.util.LogUtils.d(url);
        client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params, new SubmitApplicationCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the current address and addressId
        // untouched.
        if (requestCode == addressRequestCode && resultCode == RESULT_OK) {
            addrNameView.setText(data.getStringExtra("name"));
            addrPhoneView.setText(data.getStringExtra("phone"));
            addrView.setText(data.getStringExtra("addr"));
            addressId = data.getStringExtra("addrid");
        }
    }
}
