// Stand-in for the Weibo SDK class com.sina.weibo.sdk.auth.AuthInfo: the app's Weibo key, redirect URL
// and scope (unused here, since sign-in cannot happen).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
