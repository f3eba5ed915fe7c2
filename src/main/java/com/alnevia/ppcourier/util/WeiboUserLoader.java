/*
 * Sends a GET to users/show.json through the inherited requestWithToken, which uses the access
 * token given at construction. The answer goes to the caller's listener.
 */
package com.alnevia.ppcourier.util;

import android.content.Context;

/**
 * Reads a Weibo user's profile (users/show) with the signed-in token.
 */
public class WeiboUserLoader extends AbstractWeiboRequest {

    private static final String API_SERVER = "https://api.weibo.com/2/";

    private String appKey;

    public WeiboUserLoader(Context context, String appKey, com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken) {
        super(context, API_SERVER, accessToken);
        this.appKey = appKey;
    }

    public void loadUserInfo(long uid, com.sina.weibo.sdk.net.RequestListener listener) {
        com.sina.weibo.sdk.net.WeiboParameters params = new com.sina.weibo.sdk.net.WeiboParameters();
        // The app key travels as "source", next to the token the base class adds.
        params.put("source", appKey);
        params.put("uid", String.valueOf(uid));
        requestWithToken(baseUrl + "users/show.json", params, "GET", listener);
    }
}
