/*
 * Reacts to the photo-upload broadcast for XPublishActivity. On success it uses the screen's
 * voiceFileName to choose between posting the supply at once and uploading the voice note first.
 * On failure it closes the progress dialog and shows net_error.
 */
package com.alnevia.ppcourier.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;

/**
 * When the photos are uploaded (flag 1, their names in "postphoto"), posts the supply, after
 * uploading a newly recorded voice note first; any other flag is a failure.
 */
class UploadSuccessReceiver extends BroadcastReceiver {

    final XPublishActivity activity;

    UploadSuccessReceiver(XPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("flag", 0) == 1) {
            String photoNames = intent.getStringExtra("postphoto");
            // An empty or null voiceFileName means there is no voice note, so the supply is posted
            // with an empty voice name.
            if (TextUtils.isEmpty(activity.voiceFileName)) {
                activity.postSupply(CommonUtils.generateUuid(), photoNames, "", 0);
            } else if (activity.voiceFileName.contains(File.separator)) {
                activity.postSupply(CommonUtils.generateUuid(), photoNames,
                        activity.voiceFileName.substring(activity.voiceFileName.lastIndexOf(File.separator) + 1), 0);
            } else {
                // Any other name goes to uploadVoice together with the photo names, instead of
                // posting now.
                activity.uploadVoice(photoNames);
            }
        } else {
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
