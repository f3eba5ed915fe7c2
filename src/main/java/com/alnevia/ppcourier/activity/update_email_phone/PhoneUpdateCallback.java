/*
 * Handles the server's reply to the phone number update posted by BindOrChangeVcodeActivity, in
 * the same way as the email callback. On status 0 it dismisses the progress dialog, confirms with
 * a toast, stores the country code and number, posts a sticky ProfileUpdateEvent and closes the
 * code screen. Other statuses show the server's errmsg, and failures or unparsable replies show
 * the network error text.
 */
package com.alnevia.ppcourier.activity.update_email_phone;

import android.widget.Toast;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.ProfileUpdateEvent;

import org.json.JSONObject;

class PhoneUpdateCallback extends RequestCallBack {

    final BindOrChangeVcodeActivity activity;
    final String countryCode;
    final String phoneNumber;

    PhoneUpdateCallback(BindOrChangeVcodeActivity activity,final String countryCode,final String phoneNumber) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String errMsg) {

        // The null and isShowing checks let this run even when the dialog was never shown or is
        // already closed.
        if (activity.progressDialog!=null && activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity,
                activity.getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo entry) {

        LogUtils.d(entry.result.toString());
        try {
            JSONObject jsonObject = new JSONObject(entry.result.toString());

            // getInt throws if status is missing or not numeric, and the catch below reports that
            // as a network error.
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
                // Posted after both stores are updated, so subscribers read the new number.
                de.greenrobot.event.EventBus.getDefault().postSticky(new ProfileUpdateEvent());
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
