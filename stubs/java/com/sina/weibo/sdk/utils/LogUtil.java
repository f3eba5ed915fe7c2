// Stand-in for the Weibo SDK class com.sina.weibo.sdk.utils.LogUtil.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
