// Stand-in for the Weibo SDK class com.sina.weibo.sdk.api.WeiboMessage: a message to share.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public WebpageObject mediaObject;
}
