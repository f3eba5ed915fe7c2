// Stand-in for the Weibo SDK class com.sina.weibo.sdk.api.WebpageObject: a shared link.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {
    public String actionUrl;
    /** Unique id of this object. */
    public String identify;
    public String title;
    public String description;
    public String defaultText;
    /** Thumbnail image bytes (PNG). */
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        thumbData = out.toByteArray();
    }
}
