package com.alnevia.ppcourier.activity.update_email_phone;

import android.widget.Toast;

import com.b.a.c.a.d;
import com.b.a.c.h;
import com.b.a.e.c;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.ProfileUpdateEvent;

import org.json.JSONObject;

class PhoneUpdateCallback extends d {

    final BindOrChangeVcodeActivity activity;
    final String countryCode;
    final String phoneNumber;

    PhoneUpdateCallback(BindOrChangeVcodeActivity activity,final String countryCode,final String phoneNumber) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void a(com.b.a.b.b error, String errMsg) {

        if (activity.progressDialog!=null && activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity,
                activity.getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(h entry) {

        c.a(entry.a.toString());
        try {
            JSONObject jsonObject = new JSONObject(entry.a.toString());

            if (jsonObject.getInt("status") == 0){

                if (activity.progressDialog!=null && activity.progressDialog.isShowing()){
                    activity.progressDialog.dismiss();
                }

                //update success
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.bind_success),
                        Toast.LENGTH_SHORT).show();

                // save user info
                UserSession.saveLoginPhone(countryCode, phoneNumber);
                UserSession.setPhoneNumber(countryCode + phoneNumber);
                de.a.a.c.a().e(new ProfileUpdateEvent());
                activity.finish();

            }else{

                String errmsg = jsonObject.getString("errmsg");

                if (activity.progressDialog!=null && activity.progressDialog.isShowing()){
                    activity.progressDialog.dismiss();
                }

                Toast.makeText(activity, errmsg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            if (activity.progressDialog!=null && activity.progressDialog.isShowing()){
                activity.progressDialog.dismiss();
            }

            Toast.makeText(activity,
                    activity.getResources().getString(R.string.net_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
