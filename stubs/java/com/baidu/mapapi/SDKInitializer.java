// Stand-in for the Baidu map SDK class com.baidu.mapapi.SDKInitializer.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private SDKInitializer() {
    }

    // The stand-in map has no native engine or key check to set up.
    public static void initialize(Context context) {
    }
}
