// Stand-in for the Weibo SDK class com.sina.weibo.sdk.net.AsyncWeiboRunner. The Weibo API is not
// reachable here: every call fails (onWeiboException, posted on the main looper).
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, WeiboParameters params, final String httpMethod,
                             final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("Weibo API not available: " + httpMethod + " " + url));
            }
        });
    }
}
