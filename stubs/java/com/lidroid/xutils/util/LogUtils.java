// Stand-in for xUtils 2.6.14's com.lidroid.xutils.util.LogUtils (debug level only).
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static boolean allowD = true;

    /** Logs with the calling class and method as the tag. */
    public static void d(String content) {
        if (allowD) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            String className = caller.getClassName();
            Log.d(className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName(), content);
        }
    }
}
