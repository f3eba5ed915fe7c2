// Stand-in for the Weibo SDK class com.sina.weibo.sdk.auth.sso.SsoHandler. There is no Weibo app here:
// sign-in fails with "Weibo is not installed" (onWeiboException, posted on the main looper).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("Weibo is not installed"));
            }
        });
    }

    // No sign-in activity is ever started, so no result comes back to handle.
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
