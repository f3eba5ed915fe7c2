package com.alnevia.ppcourier.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * XPublishSuccessActivity's twin of ShareItemClickListener: cell 0 shares to a WeChat friend, 1 to
 * WeChat Moments, 2 to Weibo.
 */
class ShareItemClickListener2 implements AdapterView.OnItemClickListener {

    final XPublishSuccessActivity activity;

    ShareItemClickListener2(XPublishSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.shareTo(position, "", position, activity.shareUrl);
    }
}
