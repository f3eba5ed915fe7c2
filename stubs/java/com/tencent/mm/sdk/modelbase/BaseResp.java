// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelbase.BaseResp: WeChat's answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 OK, -2 cancelled by the user, -4 denied. */
    public int errCode;
}
