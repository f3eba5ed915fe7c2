package com.alnevia.ppcourier.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alnevia.ppcourier.R;

/**
 * When the refund photos are uploaded (flag 1, their names in "postphoto"), submits the refund;
 * any other flag is a failure.
 */
class UploadReceiver extends BroadcastReceiver {

    final RefundApplyActivity activity;

    UploadReceiver(RefundApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("flag", 0) == 1) {
            activity.submitRefund(intent.getStringExtra("postphoto"));
        } else {
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
    }
}
