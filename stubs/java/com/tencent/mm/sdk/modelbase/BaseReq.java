// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelbase.BaseReq: a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** The caller's id for this request, echoed in the response. */
    public String transaction;
}
