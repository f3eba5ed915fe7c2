/*
 * onCreate fills the views and the return coordinates, time and zone from the starting intent.
 * Each tappable field starts a picker for a result, and onActivityResult writes the answers back.
 * Save shows the progress dialog and posts everything to appaccess/editshoprequest through
 * PublishEditCallback, which closes the screen on status 0. The static inputText helper is also
 * used by PublishJourneyActivity.
 */
package com.alnevia.ppcourier.activity;

import android.app.Activity;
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
 * The edit screen of a request of the older generation (started with action EDIT_REQUEST and
 * the request's fields). Each field opens its picker; save posts the form to
 * appaccess/editshoprequest.
 */
public class PublishRequestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * There is only one place picker here, so REQUEST_PLACE always sets the return place and its
     * coordinates.
     */
    private static final int REQUEST_TITLE = 1, REQUEST_PLACE = 2, REQUEST_TIME = 3, REQUEST_MEMO = 4;

    TextView titleView;
    TextView placeView;
    TextView timeView;
    TextView timeTipsView;
    EditText priceEdit;
    TextView memoView;
    CheckBox showPhoneBox;
    ProgressDialog progressDialog;

    /**
     * The return coordinates stay strings from the intent or LBSActivity to the post body; they
     * are null if the extra is missing.
     */
    String returnLat;
    String returnLng;
    // "timetamp" is in milliseconds, the server's returntime in seconds.
    long timestamp;
    /**
     * The section is passed to TimeChooseActivity and formatTripTime and posted as a number
     * string; it is 0 when absent.
     */
    int timeSection;
    String timeZone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_publish_request);

        // The dialog is created once and cannot be dismissed by an outside touch, so only
        // PublishEditCallback closes it after a save.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        findViewById(R.id.publish_request_back_linear_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.publish_request_action_iconic)).setTypeface(MyApplication.getIconTypeface());
        findViewById(R.id.publish_request_help).setOnClickListener(this);
        findViewById(R.id.publish_request_save).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.publish_request_title);
        titleView.setOnClickListener(this);
        placeView = (TextView) findViewById(R.id.publish_request_return_place);
        placeView.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.publish_request_time);
        timeView.setOnClickListener(this);
        timeTipsView = (TextView) findViewById(R.id.publish_request_time_tips);
        priceEdit = (EditText) findViewById(R.id.publish_request_price);
        memoView = (TextView) findViewById(R.id.publish_request_memo);
        memoView.setOnClickListener(this);
        showPhoneBox = (CheckBox) findViewById(R.id.publish_request_show_phone);

        titleView.setText(getIntent().getStringExtra("title"));
        // The request screen reads the address from "returnaddr", whereas the trip screen reads
        // "returnname".
        placeView.setText(getIntent().getStringExtra("returnaddr"));
        timeView.setText(getIntent().getStringExtra("timetoshow"));
        timeTipsView.setText(getIntent().getStringExtra("timetips"));
        priceEdit.setText(getIntent().getStringExtra("price"));
        memoView.setText(getIntent().getStringExtra("memo"));
        // Only "1" under "isshowphone" checks the box; the trip screen uses the key "showphone"
        // instead.
        showPhoneBox.setChecked("1".equals(getIntent().getStringExtra("isshowphone")));
        returnLat = getIntent().getStringExtra("returnlat");
        returnLng = getIntent().getStringExtra("returnlng");
        // With no extra, timestamp is 0 and would be posted as returntime "0" unless a time is
        // picked.
        timestamp = getIntent().getLongExtra("timetamp", 0);
        timeSection = getIntent().getIntExtra("timesection", 0);
        timeZone = getIntent().getStringExtra("timezone");
    }

    /** Opens TextInputActivity on the view's text; the result comes back as "text" (both edit forms use it). */
    static void inputText(Activity activity, TextView view, int titleRes, int limit, int requestCode) {
        Intent intent = new Intent(activity, TextInputActivity.class);
        intent.putExtra("title", activity.getString(titleRes));
        // The view's current text is passed as the starting text, so the user edits rather than
        // retypes.
        intent.putExtra("src", view.getText().toString());
        // The same limit is sent under both "num" and "max".
        intent.putExtra("num", limit);
        intent.putExtra("max", limit);
        activity.startActivityForResult(intent, requestCode);
    }

    private void saveRequest() {
        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/editshoprequest";
        LogUtils.d(url);

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        // The request id is read from the intent when saving, not stored in a field.
        params.addBodyParameter("requestid", getIntent().getStringExtra("requestid"));
        params.addBodyParameter("title", titleView.getText().toString());
        params.addBodyParameter("returnaddr", placeView.getText().toString());
        params.addBodyParameter("returnlat", returnLat);
        params.addBodyParameter("returnlng", returnLng);
        // Integer division truncates the milliseconds, so 90500 is sent as "90".
        params.addBodyParameter("returntime", timestamp / 1000 + "");
        params.addBodyParameter("timesection", timeSection + "");
        params.addBodyParameter("timetips", timeTipsView.getText().toString());
        params.addBodyParameter("timezone", timeZone);
        params.addBodyParameter("price", priceEdit.getText().toString());
        params.addBodyParameter("memo", memoView.getText().toString());
        // The checkbox is written back as "1" or "0", matching onCreate's read of "isshowphone".
        params.addBodyParameter("isshowphone", showPhoneBox.isChecked() ? "1" : "0");

        http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, params,
                new PublishEditCallback(this, progressDialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_request_back_linear_layout:
                finish();
                break;
            case R.id.publish_request_help:
                startActivity(new Intent(this, HelpDocActivity.class).setAction("com.alnevia.ppcourier.REQUEST_DOC"));
                break;
            case R.id.publish_request_title:
                // The title is capped at 30 characters and the memo at 200.
                inputText(this, titleView, R.string.request_text_title, 30, REQUEST_TITLE);
                break;
            case R.id.publish_request_memo:
                inputText(this, memoView, R.string.request_reminder_rev, 200, REQUEST_MEMO);
                break;
            case R.id.publish_request_return_place:
                startActivityForResult(new Intent(this, LBSActivity.class), REQUEST_PLACE);
                break;
            case R.id.publish_request_time:
                // The current time values are handed to the picker so it opens on the request's
                // present time.
                Intent timeIntent = new Intent(this, TimeChooseActivity.class);
                timeIntent.putExtra("timetamp", timestamp);
                timeIntent.putExtra("timesection", timeSection);
                timeIntent.putExtra("tip", timeTipsView.getText().toString());
                startActivityForResult(timeIntent, REQUEST_TIME);
                break;
            case R.id.publish_request_save:
                // The dialog is shown before the post so the callback can dismiss it whether the
                // save succeeds or fails.
                progressDialog.show();
                saveRequest();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing, and data is never read when it could be null.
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
                // The place name comes back under the upper-case "TEXT", while coordinates use
                // "lat" and "lng".
                placeView.setText(data.getStringExtra("TEXT"));
                returnLat = data.getStringExtra("lat");
                returnLng = data.getStringExtra("lng");
                break;
            case REQUEST_TIME:
                // TIME_TAMP falls back to the old timestamp when missing, but TIME_SECTION falls
                // back to 0.
                timestamp = data.getLongExtra("TIME_TAMP", timestamp);
                timeSection = data.getIntExtra("TIME_SECTION", 0);
                timeTipsView.setText(data.getStringExtra("TIME_TIP"));
                // formatTripTime takes seconds, hence the division; the request's stored zone is
                // used, not the device's.
                timeView.setText(SearchJourneyResultDetailActivity.formatTripTime(this, timestamp / 1000, timeSection,
                        TimeZone.getTimeZone(timeZone)));
                break;
        }
    }
}
