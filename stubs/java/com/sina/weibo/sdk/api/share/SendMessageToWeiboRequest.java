// Stand-in for the Weibo SDK class com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {
    /** The caller's id for this request. */
    public String transaction;
    public WeiboMessage message;
}
