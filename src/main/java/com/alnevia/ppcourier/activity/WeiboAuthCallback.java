package com.alnevia.ppcourier.activity;

import android.os.Bundle;

class WeiboAuthCallback implements com.sina.weibo.sdk.b.c {

    final QQOAuthActivity activity;

    WeiboAuthCallback(QQOAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle bundle) {
        // The token is stored on the activity even when a() returns false. In that case only the
        // display is skipped.
        activity.weiboAccessToken = com.sina.weibo.sdk.b.b.a(bundle);
        if (activity.weiboAccessToken.a()) {
            activity.authResultView.setText(activity.weiboAccessToken.c() + "\n"
                    + activity.weiboAccessToken.b() + "\n" + activity.weiboAccessToken.d());
        }
    }

    @Override
    public void a() {
        com.b.a.e.c.a("cancel");
    }

    @Override
    public void a(com.sina.weibo.sdk.c.c exception) {
        com.b.a.e.c.a(exception.getMessage());
    }
}
