/*
 * Shows three switches, for sound, vibration and push, starts them from the values in UserSession,
 * and posts each change to the server. Each switch has its own listener class built with this
 * activity. The three final package-visible update methods each POST the token and an ison flag to
 * their own endpoint, each with its own callback class. A row also opens address management.
 */
package com.alnevia.ppcourier.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.DebugLog;

public class NotificationSettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView iconicView;
    private Switch soundSwitch;
    private Switch vibrateSwitch;
    private Switch pushSwitch;
    private LinearLayout addressLayout;

    /**
     * ison is read from the switch when the request is built, so it sends the state at call time:
     * a checked switch sends "1", an unchecked one "0".
     */
    final void updateSoundSetting(){
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));

        RequestParams params = new RequestParams();
        // The token goes in the POST body, so the logged URL contains no token.
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("ison", soundSwitch.isChecked() ? "1" : "0");

        String url = UserSession.getHttpUrlPrefix()+"?r=appaccount/sound-notification";
        DebugLog.logHttp(url);
        client.send(HttpMethod.POST, url, params, new NotificationSettingCallback(NotificationSettingActivity.this));
    }

    /**
     * Same request shape as the sound update, with the vibration endpoint and its own callback.
     */
    final void updateVibrationSetting(){
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("ison", vibrateSwitch.isChecked() ? "1" : "0");

        String url = UserSession.getHttpUrlPrefix()+"?r=appaccount/vibration-notification";
        DebugLog.logHttp(url);
        client.send(HttpMethod.POST, url, params, new NotificationSettingCallbackB(NotificationSettingActivity.this));
    }

    /**
     * Same request shape again, with the push endpoint and a third callback class.
     */
    final void updatePushSetting(){
        HttpUtils client = new HttpUtils(System.getProperty("http.agent"));

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", UserSession.getToken());
        params.addBodyParameter("ison", pushSwitch.isChecked() ? "1" : "0");

        String url = UserSession.getHttpUrlPrefix()+"?r=appaccount/receive-push";
        DebugLog.logHttp(url);
        client.send(HttpMethod.POST, url, params, new NotificationSettingCallbackC(NotificationSettingActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_back_linear_layout:
                finish();
                break;
            case R.id.my_address_layout:
                Intent intent = new Intent(NotificationSettingActivity.this, AddressManagementActivity.class);
                // The action is set from the constant AddressManagementActivity exposes for the
                // manage-address entry.
                intent.setAction(AddressManagementActivity.ACTION_MANAGE_ADDRESS);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无TitleBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notification_setting);
        backLayout = (LinearLayout)findViewById(R.id.setting_back_linear_layout);
        backLayout.setOnClickListener(this);

        iconicView = (TextView)findViewById(R.id.setting_action_iconic_1);
        iconicView.setTypeface(MyApplication.getIconTypeface());

        soundSwitch = (Switch)findViewById(R.id.setting_sound_switch);
        vibrateSwitch = (Switch)findViewById(R.id.setting_vibrate_switch);
        pushSwitch = (Switch)findViewById(R.id.setting_push_switch);

        // The switches are set before any listener is attached, so loading the stored values fires
        // no listener and sends no request.
        soundSwitch.setChecked(UserSession.isSoundOn());
        vibrateSwitch.setChecked(UserSession.isVibrationOn());
        pushSwitch.setChecked(UserSession.isPushOn());

        addressLayout = (LinearLayout)findViewById(R.id.my_address_layout);
        addressLayout.setOnClickListener(this);

        // The listeners are attached only after the initial setChecked calls; from here on each
        // user toggle reaches its listener.
        soundSwitch.setOnCheckedChangeListener(new NotificationToggleListener1(NotificationSettingActivity.this));
        vibrateSwitch.setOnCheckedChangeListener(new NotificationToggleListener2(NotificationSettingActivity.this));
        pushSwitch.setOnCheckedChangeListener(new NotificationToggleListener3(NotificationSettingActivity.this));
    }
}
