// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelmsg.WXMediaMessage: a shared message.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    /** Thumbnail image bytes. */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What the message carries. */
    public interface IMediaObject {
    }
}
