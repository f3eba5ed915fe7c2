/*
 * Drives phone-number sign-up. The user picks a country code from a dialog or keeps the prefilled
 * default, enters a number and requests a verification code. On Next the code is checked on the
 * server before the user moves on to SigninDetailActivity. onCreate fills the country name and
 * code from two string arrays read by the same index, attaches the text watchers and click
 * handlers, and registers the activity in MyApplication.pendingTasks. requestVcode and checkVcode
 * send the number through extractDigits together with the country code, and pass the responses to
 * PhoneSendCodeCallback and PhoneNextStepCallback. A Timer and TimerTask owned by the activity,
 * together with TimerEvents tagged "phone", drive the resend button's countdown, and onDestroy
 * stops the timer and unregisters the activity.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.alnevia.ppcourier.adapter.CountryCodeAdapter;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.TimerEvent;
import com.alnevia.ppcourier.model.StringPair;
import com.alnevia.ppcourier.util.CommonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SiginPhoneActivityRev extends BaseActivity implements View.OnClickListener {

    private TextView iconText;
    private LinearLayout backLayout;
    private Typeface iconFont;
    private RelativeLayout countrySelector;
    TextView countryName;
    EditText countryCodeEdit;
    EditText phoneEdit;
    private TextView emailLink;
    /**
     * These are read as parallel arrays: the same index is used in both, in onCreate and in
     * showCountryDialog.
     */
    String[] countryNames;
    String[] countryCodes;
    ProgressDialog progressDialog;

    private Button nextButton;
    EditText vcodeEdit;
    private TextView vcodeButton;
    TimerTask timerTask;
    Timer timer;

    // the flag for vertification code in request
    private int flag = 0;
    // the count down for resending the vertification code
    int countdown = 60;

    /**
     * The names cross over: phoneWatcher is a PhoneActivityCountryCodeWatcher attached to
     * countryCodeEdit, and codeWatcher is a PhoneActivityNumberWatcher attached to phoneEdit.
     */
    TextWatcher phoneWatcher = new PhoneActivityCountryCodeWatcher(this);
    TextWatcher codeWatcher = new PhoneActivityNumberWatcher(this);

    /**
     * select country code for mobile number
     */
    private void showCountryDialog() {

        // Pairs are built by index, with the code as first and the name as second. countryCodes
        // must be at least as long as countryNames, or the loop throws
        // ArrayIndexOutOfBoundsException.
        List<StringPair> dataList = new ArrayList<>();
        for (int i = 0; i < countryNames.length; i++) {
            StringPair stringPair = new StringPair();
            stringPair.setSecond(countryNames[i]);
            stringPair.setFirst(countryCodes[i]);
            dataList.add(stringPair);
        }

        ListView listView = new ListView(this);
        CountryCodeAdapter adapter = new CountryCodeAdapter(this, dataList);
        listView.setAdapter(adapter);

        // show returns the dialog, and that dialog is handed to the item listener set just after.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(listView)
                .show();
        listView.setOnItemClickListener(new PhoneCountryCodeDialogListener(this, dialog));
    }

    /**
     * request vertification code
     */
    private void requestVcode() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        HttpUtils http = new HttpUtils(
                System.getProperty("http.agent"));
        RequestParams vcodeParams = new RequestParams();
        // usr is the number passed through CommonUtils.extractDigits, the same transform used by
        // checkVcode and goToDetail, so all three send one value.
        vcodeParams.addBodyParameter("usr",
                CommonUtils.extractDigits(phoneEdit.getText().toString()));
        // The country code is sent as it appears in its field, not as the selected country name.
        vcodeParams.addBodyParameter("countrycode", countryCodeEdit.getText().toString());
        vcodeParams.addBodyParameter("flag", flag + "");
        vcodeParams.addBodyParameter("lang", CommonUtils.getLanguage2());
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/getvcode";

        http.send(HttpRequest.HttpMethod.POST, url, vcodeParams, new PhoneSendCodeCallback(this));
    }

    /**
     * check vertification code
     */
    private void checkVcode() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix() + "?r=appaccess/checkvcode";
        RequestParams vcodeParams = new RequestParams();
        vcodeParams.addBodyParameter("usr", CommonUtils.extractDigits(phoneEdit.getText().toString()));
        vcodeParams.addBodyParameter("countrycode", countryCodeEdit.getText().toString());
        // flag is the literal "0" here, while requestVcode sends the flag field's value.
        vcodeParams.addBodyParameter("flag", "0");
        vcodeParams.addBodyParameter("vcode", vcodeEdit.getText().toString());
        vcodeParams.addBodyParameter("lang", CommonUtils.getLanguage2());
        http.send(HttpRequest.HttpMethod.POST, url, vcodeParams, new PhoneNextStepCallback(this));
    }

    /**
     * Passes the number as usr, along with countrycode, vcode and isPhone 1. It then stops the
     * countdown, but does not finish this activity, so Back returns here.
     */
    final void goToDetail() {
        Intent intent = new Intent(SiginPhoneActivityRev.this, SigninDetailActivity.class);
        intent.putExtra("usr", CommonUtils.extractDigits(phoneEdit.getText().toString()));
        intent.putExtra("countrycode", countryCodeEdit.getText().toString());
        intent.putExtra("vcode", vcodeEdit.getText().toString());
        intent.putExtra("isPhone", 1);
        startActivity(intent);
        stopTimer();
    }

    final void startTimer() {
        // Stopping first keeps at most one Timer and task alive at a time.
        stopTimer();
        timer = new Timer();
        timerTask = new PhoneCountdownTask(this);

    }

    private void stopTimer(){
        // Cancels the task, then the timer, and nulls both. With both already null the method does
        // nothing, so goToDetail followed by onDestroy has no extra effect.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_phone_back_linear_layout:
                finish();

                break;
            // Both the selector row and the country code field open the same picker dialog.
            case R.id.sign_select_country:
                showCountryDialog();
                break;
            case R.id.sign_in_phone_code:
                showCountryDialog();
                break;
            case R.id.sign_in_phone_next:
                // Only emptiness is checked here: an empty number toasts user_null and an empty
                // code toasts vcode_null. Otherwise the code is verified on the server.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {

                    Toast.makeText(SiginPhoneActivityRev.this,
                            getResources().getString(R.string.user_null),
                            Toast.LENGTH_SHORT)
                            .show();

                } else if (TextUtils.isEmpty(vcodeEdit.getText().toString())) {

                    Toast.makeText(SiginPhoneActivityRev.this,
                            getResources()
                                    .getString(R.string.vcode_null),
                            Toast.LENGTH_SHORT)
                            .show();

                } else {
                    checkVcode();
                }
                break;
            // Switches to the email flow and finishes this screen, so the two sign-up screens
            // replace each other.
            case R.id.sigin_with_email_tv:
                startActivity(new Intent(SiginPhoneActivityRev.this,
                        SiginEmailActivityRev.class));
                finish();
                break;

            case R.id.activity_sign_in_phone_rev_get_vcode:
                // Requesting a code needs only a non-empty number field. The raw text may hold
                // other characters, since requestVcode passes it through extractDigits.
                if (TextUtils.isEmpty(phoneEdit.getText().toString()))
                    Toast.makeText(SiginPhoneActivityRev.this, getResources().getString(R.string.user_null), Toast.LENGTH_SHORT).show();
                else
                    requestVcode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_in_phone_rev);
        // The dialog exists before any click can reach requestVcode or checkVcode, which only show
        // it.
        progressDialog = new ProgressDialog(SiginPhoneActivityRev.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog
                .setMessage(getResources().getString(
                        R.string.vcode_loading));

        TextView actionTitle = (TextView) findViewById(R.id.signin_phone_action_title);

        iconFont = MyApplication.getIconTypeface();

        iconText = (TextView) findViewById(R.id.sign_in_phone_iconic);
        iconText.setTypeface(iconFont);

        backLayout = (LinearLayout) findViewById(R.id.sign_in_phone_back_linear_layout);
        backLayout.setOnClickListener(this);

        vcodeEdit = (EditText) findViewById(R.id.sign_in_vertification_phone_edit);
        vcodeButton = (TextView) findViewById(R.id.activity_sign_in_phone_rev_get_vcode);
        vcodeButton.setOnClickListener(this);
        emailLink = (TextView) findViewById(R.id.sigin_with_email_tv);
        emailLink.setOnClickListener(this);

        countrySelector = (RelativeLayout) findViewById(R.id.sign_select_country);
        countrySelector.setOnClickListener(this);
        countryName = (TextView) findViewById(R.id.sign_country_name);
        countryCodeEdit = (EditText) findViewById(R.id.sign_in_phone_code);
        countryCodeEdit.setOnClickListener(this);
        // The watchers are attached before the default code is set below, so that setText already
        // fires the code field's watcher.
        countryCodeEdit.addTextChangedListener(phoneWatcher);
        phoneEdit = (EditText) findViewById(R.id.sign_in_phone_edit);
        phoneEdit.addTextChangedListener(codeWatcher);

        /**
         * set value for country name and country code
         */
        countryNames = getResources().getStringArray(
                R.array.country_name_array);
        countryCodes = getResources().getStringArray(
                R.array.country_code_array);

        // getCountryCodeIndex is called once per array, and the same index selects both name and
        // code. It must be within the bounds of both arrays.
        countryName.setText(countryNames[CommonUtils
                .getCountryCodeIndex(SiginPhoneActivityRev.this)]);
        countryCodeEdit.setText(countryCodes[CommonUtils
                .getCountryCodeIndex(SiginPhoneActivityRev.this)]);

        // Focus moves from the code field to the number field so that typing starts in the number.
        countryCodeEdit.clearFocus();
        phoneEdit.requestFocus();

        nextButton = (Button) findViewById(R.id.sign_in_phone_next);
        nextButton.setOnClickListener(this);

        /**
         * add this activity into the pending task list
         */
        MyApplication.pendingTasks.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and removes the entry added in onCreate, so pendingTasks does not
        // keep this destroyed activity.
        stopTimer();
        MyApplication.pendingTasks.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onEventMainThread(TimerEvent event) {
        // Only events tagged "phone" are handled. The email screen handles those tagged "email".
        if (event.tag.equals("phone")) {
            vcodeButton.setBackgroundResource(R.drawable.clickable_false);
            vcodeButton.setClickable(false);
            // While seconds is above 0 the button stays disabled and shows the remaining count. At
            // 0 or below it is enabled again, the timer is dropped and countdown goes back to 60.
            if (event.seconds > 0) {
                vcodeButton.setText(getResources().getString(R.string.re_get) + "(" + event.seconds + ")");
            } else {
                vcodeButton.setText(getResources().getString(R.string.re_get));
                vcodeButton.setBackgroundResource(R.drawable.submit_button);
                vcodeButton.setClickable(true);
                stopTimer();
                countdown = 60;
            }
        }
    }
}
