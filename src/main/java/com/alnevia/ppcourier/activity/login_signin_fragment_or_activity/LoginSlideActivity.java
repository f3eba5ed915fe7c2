/*
 * Hosts the login screen: a two-page ViewPager with two clickable tab labels and their indicator
 * views, plus a shared loading dialog. onCreate builds the dialog and wires the pager adapter and
 * the tab and page listeners. If the activity was launched with the kickout action, it clears the
 * stored password and shows the cause. It then picks the starting page from the last login type.
 * showProgressDialog shows that dialog on request, and onEventMainThread takes a LoginResultEvent,
 * dismisses the dialog, and either opens MainActivity or toasts the message.
 */
package com.alnevia.ppcourier.activity.login_signin_fragment_or_activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.MainActivity;
import com.alnevia.ppcourier.activity.PushEventActivity;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.LoginResultEvent;
import com.alnevia.ppcourier.util.AccountPreferences;
import com.lidroid.xutils.util.LogUtils;

public class LoginSlideActivity extends PushEventActivity {

    private PagerAdapter pagerAdapter;
    ViewPager viewPager;
    TabWidget tabWidget;
    TextView tab1Text;
    TextView tab2Text;
    View tab1Indicator;
    View tab2Indicator;
    android.support.v4.app.Fragment fragment1;
    android.support.v4.app.Fragment fragment2;

    // loading dialog
    private ProgressDialog progressDialog = null;

    /**
     * Both listeners are created at field initialization with this activity as argument and are
     * attached to the tab labels and the pager in onCreate.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * show the loading dialog
     */
    public void showProgressDialog(){
        // The null check covers a call made before onCreate has built the dialog, and the
        // isShowing check avoids showing it twice.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_slide_login);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getResources()
                .getString(R.string.login_loading));

        tabWidget = (TabWidget) findViewById(R.id.tab_widget);
        tabWidget.setStripEnabled(false);
        tab1Text = (TextView) findViewById(R.id.tab_1_tv);
        tab2Text = (TextView) findViewById(R.id.tab_2_tv);
        tab1Text.setOnClickListener(tabClickListener);
        tab2Text.setOnClickListener(tabClickListener);
        tab1Indicator = findViewById(R.id.tab_1_inidicator);
        tab2Indicator = findViewById(R.id.tab_2_inidicator);
        viewPager = (ViewPager) findViewById(R.id.slide_activity_view_pager);
        pagerAdapter = new LoginPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        // TextUtils.isEmpty guards the equals call, since getAction returns null for an Intent
        // started without an action.
        if (!TextUtils.isEmpty(getIntent().getAction())
                && getIntent().getAction().equals("com.alnevia.ppcourier.OnKickout")) {
            String cause = getIntent().getStringExtra("cause");

            // show kick out dialog
            AccountPreferences.put(LoginSlideActivity.this, "key_login_password", "");
            new AlertDialog.Builder(LoginSlideActivity.this)
                    .setMessage(cause)
                    .setNegativeButton(
                            getResources().getString(
                                    R.string.kickout_dialog_bn), null).show();
        }

        LogUtils.d(UserSession.getLastLoginType() + "");
        // Type 2 opens the second page and type 1 the first. Any other value, for example 0,
        // leaves the pager on its default first page.
        if (UserSession.getLastLoginType() == 2)
            viewPager.setCurrentItem(1);
        else if (UserSession.getLastLoginType() == 1)
            viewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onEventMainThread(LoginResultEvent event) {
        LogUtils.d(event.resultCode + " " + event.message);

        // The dialog is dismissed for every result, success or failure, before the outcome is
        // handled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Only resultCode 0 counts as success. finish removes the login screen, so Back from
        // MainActivity does not return here.
        if(event.resultCode == 0) {
            startActivity(new Intent(LoginSlideActivity.this, MainActivity.class));
            finish();
        } else {
            Toast.makeText(LoginSlideActivity.this, event.message, Toast.LENGTH_SHORT).show();
        }
    }
}
