/*
 * Receives the Weibo OAuth result for QQOAuthActivity. It parses the returned bundle into an
 * access token on the activity and shows the token, uid and expiry time in authResultView. Cancel
 * and exceptions are only logged.
 */
package com.alnevia.ppcourier.activity;

import android.os.Bundle;

class WeiboAuthCallback implements com.sina.weibo.sdk.auth.WeiboAuthListener {

    final QQOAuthActivity activity;

    WeiboAuthCallback(QQOAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle bundle) {
        // The token is stored on the activity even when isSessionValid() returns false. In that case only the
        // display is skipped.
        activity.weiboAccessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(bundle);
        if (activity.weiboAccessToken.isSessionValid()) {
            // The three values are shown one per line, in the order token, uid, expiry time.
            activity.authResultView.setText(activity.weiboAccessToken.getToken() + "\n"
                    + activity.weiboAccessToken.getUid() + "\n" + activity.weiboAccessToken.getExpiresTime());
        }
    }

    @Override
    public void onCancel() {
        com.lidroid.xutils.util.LogUtils.d("cancel");
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException exception) {
        com.lidroid.xutils.util.LogUtils.d(exception.getMessage());
    }
}
