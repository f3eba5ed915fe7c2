// Stand-in for the Weibo SDK interface com.sina.weibo.sdk.net.RequestListener: the outcome of a Weibo
// API call.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    /** response is the API's JSON text. */
    void onComplete(String response);

    void onWeiboException(WeiboException exception);
}
