/*
 * Drives email sign-up: the user enters an address, asks for a verification code and types it in.
 * On Next the code is checked on the server before the user moves on to SigninDetailActivity.
 * onClick routes each control. requestVcode and checkVcode show the progress dialog and POST to
 * the server, handing the responses to EmailCodeSendCallback and EmailCodeVerifyCallback. The
 * activity owns a Timer and TimerTask pair that startTimer and stopTimer replace or release.
 * onEventMainThread reacts to TimerEvents tagged "email" by locking the resend button behind a
 * countdown label or unlocking it when the count is done.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.TimerEvent;
import com.alnevia.ppcourier.util.CommonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SiginEmailActivityRev extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView iconText;
    EditText vcodeEdit;
    private EditText emailEdit;
    private Button nextButton;
    private TextView phoneLink;
    private Typeface iconFont;
    ProgressDialog progressDialog;

    /**
     * Timer and task are set together in startTimer and nulled together in stopTimer.
     */
    Timer timer;
    TimerTask timerTask;
    private TextView vcodeButton;

    // the flag for vertification code in request
    private int flag = 0;
    // the count down for resending the vertification code
    int countdown = 60;


    /**
     * get vcode
     */
    private void requestVcode() {
        // The dialog is shown before the request and carries the vcode_loading message set in
        // onCreate.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));
        RequestParams vcodeParams = new RequestParams();
        vcodeParams.addBodyParameter("email", emailEdit.getText().toString());
        // This sends the current value of the flag field, while checkVcode always sends the
        // literal "0".
        vcodeParams.addBodyParameter("flag", flag + "");
        vcodeParams.addBodyParameter("lang", CommonUtils.getLanguage2());
        String url = UserSession.getHttpUrlPrefix()
                + "?r=appaccess/getvcodebyemail";
        LogUtils.d(url);
        // The response goes to EmailCodeSendCallback, which is given this activity.
        http.send(HttpRequest.HttpMethod.POST, url, vcodeParams, new EmailCodeSendCallback(SiginEmailActivityRev.this));
    }

    /**
     * check vcode
     */
    private void checkVcode() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        HttpUtils http = new HttpUtils(System.getProperty("http.agent"));
        String url = UserSession.getHttpUrlPrefix()
                + "?r=appaccess/checkvcodebyemail";
        RequestParams vcodeParams = new RequestParams();
        // The email and code are read from the fields at send time, so whatever is typed when Next
        // is pressed is what gets checked, even if the address was edited after the code was
        // requested.
        vcodeParams.addBodyParameter("email", emailEdit.getText().toString());
        vcodeParams.addBodyParameter("flag", "0");
        vcodeParams.addBodyParameter("vcode", vcodeEdit.getText().toString());
        vcodeParams.addBodyParameter("lang", CommonUtils.getLanguage2());
        http.send(HttpRequest.HttpMethod.POST, url,
                vcodeParams, new EmailCodeVerifyCallback(SiginEmailActivityRev.this));

    }

    /**
     * Passes the email as usr, the typed code, and isPhone 0. It then stops any countdown so no
     * timer outlives the hand-off. The activity is not finished, so Back returns here.
     */
    final void goToDetail() {
        Intent intent = new Intent(SiginEmailActivityRev.this, SigninDetailActivity.class);
        intent.putExtra("usr", emailEdit.getText().toString());
        intent.putExtra("vcode", vcodeEdit.getText().toString());
        intent.putExtra("isPhone", 0);
        startActivity(intent);
        stopTimer();
    }

    final void startTimer() {
        // Stopping first means at most one Timer and task exist, so calling startTimer twice
        // leaves no earlier timer running.
        stopTimer();
        timer = new Timer();
        timerTask = new EmailCountdownTask(SiginEmailActivityRev.this);
    }

    private void stopTimer(){
        // The task is cancelled before the timer and both references are nulled. A repeated call,
        // such as goToDetail followed by onDestroy, therefore does nothing.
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
            case R.id.sign_in_email_back_linear_layout:
                finish();
                break;
            case R.id.sign_in_email_next:
                // The checks run in order: empty email, email format, empty code. Only the first
                // failing check is toasted, and no request is sent unless all pass.
                if (TextUtils.isEmpty(emailEdit.getText().toString())) {

                    Toast.makeText(SiginEmailActivityRev.this,
                            getResources().getString(R.string.email_null),
                            Toast.LENGTH_SHORT)
                            .show();

                } else if (!CommonUtils.isValidEmail(emailEdit.getText().toString())) {

                    Toast.makeText(SiginEmailActivityRev.this,
                            getResources()
                                    .getString(R.string.format_email),
                            Toast.LENGTH_SHORT)
                            .show();

                } else if (TextUtils.isEmpty(vcodeEdit.getText().toString())) {

                    Toast.makeText(SiginEmailActivityRev.this,
                            getResources()
                                    .getString(R.string.vcode_null),
                            Toast.LENGTH_SHORT)
                            .show();

                } else {
                    checkVcode();
                }
                break;
            case R.id.sigin_with_phone_tv:
                // Switches to the phone flow and finishes this screen, so the two sign-up screens
                // replace each other rather than stacking.
                startActivity(new Intent(SiginEmailActivityRev.this,
                        SiginPhoneActivityRev.class));
                finish();
                break;
            case R.id.activity_sign_in_email_rev_get_vcode:
                // Unlike Next, this path needs no code. A blank address toasts email_null and a
                // malformed one toasts format_email.
                LogUtils.d(countdown + "");
                if (!TextUtils.isEmpty(emailEdit.getText().toString())) {
                    if (CommonUtils.isValidEmail(emailEdit.getText().toString()))
                        requestVcode();
                    else
                        Toast.makeText(SiginEmailActivityRev.this, getResources().getString(R.string.format_email), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SiginEmailActivityRev.this, getResources().getString(R.string.email_null), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_in_email_rev);

        TextView actionTitle = (TextView) findViewById(R.id.sigin_email_action_title);

        progressDialog = new ProgressDialog(SiginEmailActivityRev.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog
                .setMessage(getResources().getString(
                        R.string.vcode_loading));

        iconFont = MyApplication.getIconTypeface();

        backLayout = (LinearLayout) findViewById(R.id.sign_in_email_back_linear_layout);
        backLayout.setOnClickListener(this);
        iconText = (TextView) findViewById(R.id.sign_in_email_iconic);
        iconText.setTypeface(iconFont);

        vcodeEdit = (EditText) findViewById(R.id.sign_in_vertification_email_edit);
        vcodeButton = (TextView) findViewById(R.id.activity_sign_in_email_rev_get_vcode);
        vcodeButton.setOnClickListener(this);
        emailEdit = (EditText) findViewById(R.id.sign_in_email_edit);
        nextButton = (Button) findViewById(R.id.sign_in_email_next);
        nextButton.setOnClickListener(this);
        phoneLink = (TextView) findViewById(R.id.sigin_with_phone_tv);
        phoneLink.setOnClickListener(this);
        /**
         * add this activity into the pending task list
         */
        MyApplication.pendingTasks.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no timer remains after the activity is gone, and removes this
        // activity from pendingTasks to match the add in onCreate.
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

        // Only events tagged "email" are handled. The phone screen uses "phone", so each screen
        // ignores the other's countdown.
        if (event.tag.equals("email")) {
            // The button is disabled on every matching event and is re-enabled only in the else
            // branch below.
            vcodeButton.setBackgroundResource(R.drawable.clickable_false);
            vcodeButton.setClickable(false);
            // While seconds is above 0 the button stays disabled and shows the remaining count,
            // for example re_get text followed by "(42)".
            if (event.seconds > 0) {
                vcodeButton.setText(getResources().getString(R.string.re_get) + "(" + event.seconds + ")");
            } else {
                vcodeButton.setText(getResources().getString(R.string.re_get));
                vcodeButton.setBackgroundResource(R.drawable.submit_button);
                vcodeButton.setClickable(true);
                stopTimer();
                // countdown goes back to its starting value of 60 once the button is usable again.
                countdown = 60;
            }
        }
    }
}
