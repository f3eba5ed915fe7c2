// Stand-in for the Weibo SDK interface com.sina.weibo.sdk.auth.WeiboAuthListener: the outcome of sign-in.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    /** values holds "access_token", "uid" and "expires_in" (seconds). */
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException exception);
}
