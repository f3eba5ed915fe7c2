/*
 * Broadcast receiver that reports the result of a delete on AddressManagementActivity, reading an
 * int extra named SUCCESS.
 */
package com.alnevia.ppcourier.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alnevia.ppcourier.R;

class DeleteResultReceiver extends BroadcastReceiver {
    final AddressManagementActivity activity;
    
    DeleteResultReceiver(AddressManagementActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // With the default of 2, a broadcast that lacks the extra matches neither branch and shows
        // nothing. A value of 1 shows delete_success, and 0 shows delete_fail.
        int result = intent.getIntExtra("SUCCESS", 2);
        if (result == 1) {
            // On success the activity's loadAddresses runs before the toast.
            activity.loadAddresses();
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.delete_success),
                    Toast.LENGTH_SHORT).show();
        } else if (result == 0) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.delete_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
