// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelmsg.SendMessageToWX: sharing to WeChat.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /** 0 a chat, 1 Moments. */
        public int scene;
    }
}
