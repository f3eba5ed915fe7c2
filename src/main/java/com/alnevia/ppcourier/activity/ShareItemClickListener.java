/*
 * Starts a share when a target is tapped in the share dialog. It hides the choices, shows the
 * progress bar and stops outside touches from closing the dialog. It then calls shareLink with the
 * target index, a fixed string, and the type and id extras of the starting intent.
 */
package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.AdapterView;

// Handles item clicks in the share dialog
class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final ShareDialogActivity activity;

    ShareItemClickListener(ShareDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position maps to the arguments: 0 passes "wechat", 1 passes "moments" and 2 passes
        // "wechat" again; any other position does nothing. A missing type extra defaults to 0.
        switch (position) {
            case 0:
                activity.contentLayout.setVisibility(View.INVISIBLE);
                activity.progressBar.setVisibility(View.VISIBLE);
                // Outside touches are turned off so the activity is not closed while the share
                // request and the image load are still running.
                activity.setFinishOnTouchOutside(false);
                activity.shareLink(0, "wechat", activity.getIntent().getIntExtra("type", 0),
                        activity.getIntent().getStringExtra("id"));
                break;
            case 1:
                activity.contentLayout.setVisibility(View.INVISIBLE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.setFinishOnTouchOutside(false);
                activity.shareLink(1, "moments", activity.getIntent().getIntExtra("type", 0),
                        activity.getIntent().getStringExtra("id"));
                break;
            case 2:
                activity.contentLayout.setVisibility(View.INVISIBLE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.setFinishOnTouchOutside(false);
                activity.shareLink(2, "wechat", activity.getIntent().getIntExtra("type", 0),
                        activity.getIntent().getStringExtra("id"));
                break;
            default:
                break;
        }
    }
}
