/*
 * onCreate copies the trip's fields from the starting intent into the views, plus coordinates,
 * time and zone into fields the views cannot hold. Each tappable field starts a picker for a
 * result with its own request code. onActivityResult writes the returned values back into both
 * views and fields. Save shows the progress dialog and posts the current state through
 * PublishEditCallback, which dismisses it and closes the screen on status 0.
 */
package com.alnevia.ppcourier.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;

import java.util.TimeZone;

/**
 * The edit screen of a trip of the older generation (started with action EDIT_JOURNEY and
 * the trip's fields). Each field opens its picker; save posts the form to appaccess/edittrip.
 */
public class PublishJourneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both place fields open the same LBSActivity, so only REQUEST_SHOP_PLACE versus REQUEST_PLACE
     * tells onActivityResult which coordinates to replace.
     */
    private static final int REQUEST_TITLE = 1, REQUEST_PLACE = 2, REQUEST_TIME = 3, REQUEST_MEMO = 4,
            REQUEST_SHOP_PLACE = 5;

    TextView titleView;
    TextView shopPlaceView;
    TextView placeView;
    TextView timeView;
    TextView timeTipsView;
    EditText priceEdit;
    TextView memoView;
    CheckBox showPhoneBox;
    ProgressDialog progressDialog;

    /**
     * The coordinates stay strings from the intent or LBSActivity to the post body, unparsed; they
     * are null if the extra was absent.
     */
    String shopLat;
    String shopLng;
    String returnLat;
    String returnLng;
    // "timetamp" is in milliseconds, the server's shoptime in seconds.
    long timestamp;
    /**
     * The time section is passed to TimeChooseActivity and formatTripTime and posted as a number
     * string; it is 0 when the extra is missing.
     */
    int timeSection;
    /**
     * The zone id is used only for formatting a newly picked time; TimeZone.getTimeZone gives GMT
     * for an id it cannot parse.
     */
    String timeZone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_publish_journey);

        // A single dialog is reused for every save; with outside touches disabled, it stays until
        // PublishEditCallback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        findViewById(R.id.publish_journey_back_linear_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.publish_journey_action_iconic)).setTypeface(MyApplication.getIconTypeface());
        findViewById(R.id.publish_journey_help).setOnClickListener(this);
        findViewById(R.id.publish_journey_save).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.publish_journey_title);
        titleView.setOnClickListener(this);
        shopPlaceView = (TextView) findViewById(R.id.publish_journey_shop_place);
        shopPlaceView.setOnClickListener(this);
        placeView = (TextView) findViewById(R.id.publish_journey_return_place);
        placeView.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.publish_journey_time);
        timeView.setOnClickListener(this);
        timeTipsView = (TextView) findViewById(R.id.publish_journey_time_tips);
        priceEdit = (EditText) findViewById(R.id.publish_journey_price);
        memoView = (TextView) findViewById(R.id.publish_journey_memo);
        memoView.setOnClickListener(this);
        showPhoneBox = (CheckBox) findViewById(R.id.publish_journey_show_phone);

        titleView.setText(getIntent().getStringExtra("title"));
        shopPlaceView.setText(getIntent().getStringExtra("shopname"));
        placeView.setText(getIntent().getStringExtra("returnname"));
        // Until a new time is picked, the preformatted "timetoshow" text is shown as given rather
        // than rebuilt from timestamp.
        timeView.setText(getIntent().getStringExtra("timetoshow"));
        timeTipsView.setText(getIntent().getStringExtra("timetips"));
        priceEdit.setText(getIntent().getStringExtra("price"));
        memoView.setText(getIntent().getStringExtra("memo"));
        // Only the exact string "1" checks the box; a missing or other value leaves it unchecked.
        showPhoneBox.setChecked("1".equals(getIntent().getStringExtra("showphone")));
        shopLat = getIntent().getStringExtra("shoplat");
        shopLng = getIntent().getStringExtra("shoplng");
        returnLat = getIntent().getStringExtra("returnlat");
        returnLng = getIntent().getStringExtra("returnlng");
        // With no extra, timestamp is 0 and would be posted as shoptime "0" unless a time is
        // picked.
        timestamp = getIntent().getLongExtra("timetamp", 0);
        timeSection = getIntent().getIntExtra("timesection", 0);
        timeZone = getIntent().getStringExtra("timezone");
    }

    private void saveTrip() {
        // The request uses the device's http.agent system property as its user agent.
        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/edittrip";
        LogUtils.d(url);

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        // The trip id is read from the intent at send time, not kept in a field.
        params.addBodyParameter("tripid", getIntent().getStringExtra("tripid"));
        params.addBodyParameter("title", titleView.getText().toString());
        params.addBodyParameter("shopaddr", shopPlaceView.getText().toString());
        params.addBodyParameter("shoplat", shopLat);
        params.addBodyParameter("shoplng", shopLng);
        params.addBodyParameter("returnaddr", placeView.getText().toString());
        params.addBodyParameter("returnlat", returnLat);
        params.addBodyParameter("returnlng", returnLng);
        // Integer division truncates, so 90500 ms is sent as "90".
        params.addBodyParameter("shoptime", timestamp / 1000 + "");
        params.addBodyParameter("timesection", timeSection + "");
        params.addBodyParameter("timetips", timeTipsView.getText().toString());
        params.addBodyParameter("timezone", timeZone);
        params.addBodyParameter("price", priceEdit.getText().toString());
        params.addBodyParameter("memo", memoView.getText().toString());
        // The checkbox is written back as "1" or "0", matching how onCreate read the showphone
        // extra.
        params.addBodyParameter("isshowphone", showPhoneBox.isChecked() ? "1" : "0");

        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params,
                new PublishEditCallback(this, progressDialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_journey_back_linear_layout:
                finish();
                break;
            case R.id.publish_journey_help:
                startActivity(new Intent(this, HelpDocActivity.class).setAction("com.alnevia.ppcourier.JOURNEY_DOC"));
                break;
            case R.id.publish_journey_title:
                // The limit goes to TextInputActivity: 30 characters for the title and 200 for the
                // memo.
                PublishRequestActivity.inputText(this, titleView, R.string.journey_title_rev, 30, REQUEST_TITLE);
                break;
            case R.id.publish_journey_memo:
                PublishRequestActivity.inputText(this, memoView, R.string.journey_reminder_title, 200, REQUEST_MEMO);
                break;
            case R.id.publish_journey_shop_place:
                startActivityForResult(new Intent(this, LBSActivity.class), REQUEST_SHOP_PLACE);
                break;
            case R.id.publish_journey_return_place:
                startActivityForResult(new Intent(this, LBSActivity.class), REQUEST_PLACE);
                break;
            case R.id.publish_journey_time:
                // The current timestamp, section and tip are passed in so the picker starts from
                // the trip's present values.
                Intent timeIntent = new Intent(this, TimeChooseActivity.class);
                timeIntent.putExtra("timetamp", timestamp);
                timeIntent.putExtra("timesection", timeSection);
                timeIntent.putExtra("tip", timeTipsView.getText().toString());
                startActivityForResult(timeIntent, REQUEST_TIME);
                break;
            case R.id.publish_journey_save:
                // The dialog is shown before the post starts so PublishEditCallback can dismiss it
                // on every outcome.
                progressDialog.show();
                saveTrip();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field untouched; this also keeps a null data intent from
        // being read.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TITLE:
                titleView.setText(data.getStringExtra("text"));
                break;
            case REQUEST_MEMO:
                memoView.setText(data.getStringExtra("text"));
                break;
            case REQUEST_PLACE:
                // LBSActivity returns the place name under the upper-case key "TEXT", while the
                // text picker uses lower-case "text".
                placeView.setText(data.getStringExtra("TEXT"));
                returnLat = data.getStringExtra("lat");
                returnLng = data.getStringExtra("lng");
                break;
            case REQUEST_SHOP_PLACE:
                shopPlaceView.setText(data.getStringExtra("TEXT"));
                shopLat = data.getStringExtra("lat");
                shopLng = data.getStringExtra("lng");
                break;
            case REQUEST_TIME:
                // A missing TIME_TAMP keeps the old timestamp, but a missing TIME_SECTION resets
                // the section to 0.
                timestamp = data.getLongExtra("TIME_TAMP", timestamp);
                timeSection = data.getIntExtra("TIME_SECTION", 0);
                timeTipsView.setText(data.getStringExtra("TIME_TIP"));
                // The milliseconds are divided to seconds for formatTripTime, and the trip's own
                // zone is used rather than the device's.
                timeView.setText(SearchJourneyResultDetailActivity.formatTripTime(this, timestamp / 1000, timeSection,
                        TimeZone.getTimeZone(timeZone)));
                break;
        }
    }
}
