/*
 * Handles the server reply to an avatar upload for EditInfoActivity. Every path here dismisses
 * activity.progressDialog, so it must already exist when the reply arrives. A reply whose JSON
 * status is 0 stores the two returned picture URLs in UserSession, announces the change and shows
 * the cached local photo. Any other status, a body that is not JSON, or a missing key ends in the
 * network-error toast.
 */
package com.alnevia.ppcourier.activity;

import android.net.Uri;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.event.ProfileUpdateEvent;
import com.alnevia.ppcourier.util.CommonUtils;
import com.alnevia.ppcourier.util.DebugLog;

import java.io.File;

import org.json.JSONObject;

class AvatarUploadCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
    final EditInfoActivity activity;

    AvatarUploadCallback(EditInfoActivity editInfoActivity)
    {
        activity = editInfoActivity;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException errorMsg, String message) {
        Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        DebugLog.logHttp(response.result.toString());
        try {
            JSONObject resObj = new JSONObject(response.result.toString());
            // Only status 0 counts as success. The data object must hold both picurl1x and
            // picurl2x, or getString throws and the catch below reports a network error.
            if (resObj.getInt("status") == 0) {
                JSONObject picObj = resObj.getJSONObject("data");
                UserSession.setPicUrl1x(picObj.getString("picurl1x"));
                UserSession.setPicUrl2x(picObj.getString("picurl2x"));
                // Posted sticky, so subscribers that register after this point still receive the
                // latest ProfileUpdateEvent.
                de.greenrobot.event.EventBus.getDefault().postSticky(new ProfileUpdateEvent());
                activity.progressDialog.dismiss();
                Toast.makeText(activity, activity.getResources().getString(R.string.edit_success), Toast.LENGTH_SHORT).show();
                // The image view is loaded from the local cache file named by activity.photoName,
                // not from the returned URLs, so that file must still exist when the reply
                // arrives.
                Uri imageUri = Uri.fromFile(new File(CommonUtils.getCacheFile(activity, activity.photoName).getPath()));
                activity.headImage.setImageURI(imageUri);
            } else {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (e != null)
            {
                DebugLog.logHttp(e.getMessage());
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
        }
    }
}
