package com.alnevia.ppcourier.activity.update_email_phone;

import android.widget.Toast;

import com.b.a.c.a.d;
import com.b.a.c.h;
import com.b.a.e.c;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.ProfileUpdateEvent;

import org.json.JSONObject;

class EmailUpdateCallback extends d {

    final BindOrChangeVcodeActivity activity;
    final String email;

    EmailUpdateCallback(BindOrChangeVcodeActivity activity, String email) {
        this.activity = activity;
        this.email = email;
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

                Toast.makeText(activity,
                        activity.getResources().getString(R.string.bind_success),
                        Toast.LENGTH_SHORT).show();

                // save user info
                UserSession.saveLoginEmail(email);
                UserSession.setEmail(email);
                de.a.a.c.a().e(new ProfileUpdateEvent());
                //close this activity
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
