// Stand-in for LogUtil of a private "base lib" (com.base.lib.util), used by GaodeMapActivity.
package com.base.lib.util;

import android.util.Log;

public class LogUtil {

    public static void log(String msg) {
        Log.d("LogUtil", msg);
    }
}
