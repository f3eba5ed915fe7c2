/*
 * Handles the server reply to a nickname change for EditInfoActivity. The new nickname is captured
 * at construction. It is applied only when the reply's JSON status is 0, updating the on-screen
 * text and UserSession and posting a sticky ProfileUpdateEvent. Failures, other statuses and parse
 * errors all log, close the progress dialog if it exists and is showing, and show the
 * network-error toast.
 */
package com.alnevia.ppcourier.activity;

import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.ProfileUpdateEvent;
import com.alnevia.ppcourier.util.DebugLog;

import org.json.JSONObject;

class ProfileNameUpdateCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    final EditInfoActivity activity;
    final String nickname;

    ProfileNameUpdateCallback(EditInfoActivity editInfoActivity, String nic) {
        activity = editInfoActivity;
        nickname = nic;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException errorMsg, String message) {
        DebugLog.logHttp(message);

        // The dialog is checked for null and visibility before dismissing, so the callback
        // tolerates a dialog that was never created or is already closed.
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }

        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        DebugLog.logHttp(response.result.toString());
        try {
            JSONObject resObj = new JSONObject(response.result.toString());
            if (resObj.getInt("status") == 0) {
                // The text and session are updated before the sticky event is posted, so
                // subscribers that read UserSession on delivery see the new name.
                activity.nicknameText.setText(nickname);
                UserSession.setNickname(nickname);
                de.greenrobot.event.EventBus.getDefault().postSticky(new ProfileUpdateEvent());
                Toast.makeText(activity, activity.getResources().getString(R.string.edit_success), Toast.LENGTH_SHORT).show();
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            } else {
                if (activity.progressDialog != null) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
                Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A body that is not JSON, or one missing the status key, lands here.
            if (e != null) {
                DebugLog.logHttp(e.getMessage());
            }
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        }
    }
}
