/*
 * Wraps android.util.Log under fixed "SocketTest" and "HttpTest" tags, and logs only while
 * FeatureFlags.enabled is set.
 */
package com.alnevia.ppcourier.util;

import android.text.TextUtils;
import android.util.Log;

import com.alnevia.ppcourier.config.FeatureFlags;

public class DebugLog {
    public static void logSocket(String message) {
        writeLog("SocketTest", message, 0);
    }

    public static void logSocketWarning(String message) {
        writeLog("SocketTest", message, 1);
    }

    public static void logSocketError(String message) {
        writeLog("SocketTest", message, 2);
    }

    public static void logHttp(String message) {
        writeLog("HttpTest", message, 0);
    }

    /**
     * Empty or null text is dropped. Type 1 logs a warning, type 2 an error, and any other value a
     * debug line.
     */
    private static void writeLog(String TAG, String text, int type) {
        if (FeatureFlags.enabled) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            switch (type) {
                case 1:
                    Log.w(TAG, text);
                    return;
                case 2:
                    Log.e(TAG, text);
                    return;
                default:
                    Log.d(TAG, text);
                    return;
            }
        }
    }
}
