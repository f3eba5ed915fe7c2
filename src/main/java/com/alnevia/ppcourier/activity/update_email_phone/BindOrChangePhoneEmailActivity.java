/*
 * Presents a bind-or-change screen for the phone number or email, chosen by the integer "flag"
 * extra (0 bind phone, 1 change phone, 2 bind email, 3 change email). onCreate fills the image,
 * title, tips and button text for that flag. The button then hands off to SigninPhoneActivity or
 * SigninEmailActivity with a matching action string and closes this screen. Both steps read the
 * same extra, so a flag outside 0 to 3 leaves the views at their layout defaults and makes the
 * button simply close the screen.
 */
package com.alnevia.ppcourier.activity.update_email_phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.activity.BaseActivity;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.SigninEmailActivity;
import com.alnevia.ppcourier.activity.login_signin_fragment_or_activity.SigninPhoneActivity;
import com.alnevia.ppcourier.config.UserSession;

public class BindOrChangePhoneEmailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set as the intent action on the launched screen. No extras are added, so the action alone
     * tells that screen which of the four operations it serves.
     */
    public static String ACTION_BIND_PHONE = "com.alnevia.BIND_PHONE";
    public static String ACTION_CHANGE_PHONE = "com.alnevia.CHANGE_PHONE";
    public static String ACTION_BIND_EMAIL = "com.alnevia.BIND_EMAIL";
    public static String ACTION_CHANGE_EMAIL = "com.alnevia.CHANGE_EMAIL";

    private LinearLayout backLayout;
    private TextView actionIconic,title,tip1,tip2;
    private Button bn;
    private ImageView iv;

    //flag: 0 bind phone, 1 change phone, 2 bind email, 3 change email
    private void startBindActivity(){
        // A missing flag defaults to -1, which matches no case, so nothing is started.
        switch(getIntent().getIntExtra("flag",-1)){
            case 0:
                Intent intent1 = new Intent(BindOrChangePhoneEmailActivity.this,SigninPhoneActivity.class);
                intent1.setAction(ACTION_BIND_PHONE);
                startActivity(intent1);
                break;
            case 1:
                Intent intent2 = new Intent(BindOrChangePhoneEmailActivity.this,SigninPhoneActivity.class);
                intent2.setAction(ACTION_CHANGE_PHONE);
                startActivity(intent2);
                break;
            case 2:
                Intent intent3 = new Intent(BindOrChangePhoneEmailActivity.this,SigninEmailActivity.class);
                intent3.setAction(ACTION_BIND_EMAIL);
                startActivity(intent3);
                break;
            case 3:
                Intent intent4 = new Intent(BindOrChangePhoneEmailActivity.this,SigninEmailActivity.class);
                intent4.setAction(ACTION_CHANGE_EMAIL);
                startActivity(intent4);
                break;
        }
        // Runs for every flag, so this screen leaves the back stack and Back from the launched
        // screen does not return here.
        finish();
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            // Back only closes the screen; the button path also closes it, but only after starting
            // the next screen.
            case R.id.bind_back_linear_layout:
                finish();
                break;
            case R.id.bind_bn:
                startBindActivity();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bind_or_change_phone_email);

        backLayout = (LinearLayout)findViewById(R.id.bind_back_linear_layout);
        actionIconic = (TextView)findViewById(R.id.bind_action_iconic_1);
        actionIconic.setTypeface(MyApplication.getIconTypeface());
        title = (TextView)findViewById(R.id.bind_action_title);
        tip1 = (TextView)findViewById(R.id.bind_tip_1);
        tip2 = (TextView)findViewById(R.id.bind_tip_2);
        bn = (Button)findViewById(R.id.bind_bn);
        iv = (ImageView)findViewById(R.id.bind_iv);

        backLayout.setOnClickListener(this);
        bn.setOnClickListener(this);


        // Uses the same flag values as startBindActivity, so both switches must be kept in step
        // when a mode is added.
        switch(getIntent().getIntExtra("flag",-1)){
            case 0:
                // Bind modes use the phonebind and mailbind images, and change modes use the
                // phonebinded and mailbinded ones; the title and button share one string per mode.
                iv.setImageResource(R.drawable.phonebind);
                title.setText(getResources().getString(R.string.bind_phone));
                tip1.setText(getResources().getString(R.string.bind_phone_null));
                tip2.setText(getResources().getString(R.string.bind_phone_tip_2));
                bn.setText(getResources().getString(R.string.bind_phone));
                break;
            case 1:
                iv.setImageResource(R.drawable.phonebinded);
                title.setText(getResources().getString(R.string.bind_phone_change));
                // Change modes append the currently stored value to the first tip, whereas bind
                // modes show a fixed text for the empty state.
                tip1.setText(getResources().getString(R.string.bind_phone_tip_1) + UserSession.getPhoneNumber());
                tip2.setText(getResources().getString(R.string.bind_phone_tip_2));
                bn.setText(getResources().getString(R.string.bind_phone_change));
                break;
            case 2:
                iv.setImageResource(R.drawable.mailbind);
                title.setText(getResources().getString(R.string.bind_email));
                tip1.setText(getResources().getString(R.string.bind_email_null));
                tip2.setText(getResources().getString(R.string.bind_email_tip_2));
                bn.setText(getResources().getString(R.string.bind_email));
                break;
            case 3:
                iv.setImageResource(R.drawable.mailbinded);
                title.setText(getResources().getString(R.string.bind_email_change));
                tip1.setText(getResources().getString(R.string.bind_email_tip_1)+ UserSession.getEmail());
                tip2.setText(getResources().getString(R.string.bind_email_tip_2));
                bn.setText(getResources().getString(R.string.bind_email_change));
                break;
        }

    }
}
