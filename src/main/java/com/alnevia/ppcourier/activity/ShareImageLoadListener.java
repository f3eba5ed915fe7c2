package com.alnevia.ppcourier.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Sends the share once its image has loaded. If loading fails or is cancelled, nothing is sent and
 * the activity stays open.
 */
class ShareImageLoadListener implements com.d.a.b.f.a {

    final ShareDialogActivity activity;
    final int type;
    final int platform;

    ShareImageLoadListener(ShareDialogActivity activity, int type, int platform) {
        this.activity = activity;
        this.type = type;
        this.platform = platform;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // Types 0 and 1 build the same WeChat web-page message and differ only in the platform
        // value passed through. Type 2 builds a Weibo message instead.
        switch (type) {
            case 0:
            case 1:
                com.tencent.b.b.f.q webPageObject = new com.tencent.b.b.f.q();
                webPageObject.a_3 = activity.link;
                com.tencent.b.b.f.n mediaMessage = new com.tencent.b.b.f.n(webPageObject);
                mediaMessage.b = activity.title;
                mediaMessage.c = activity.description;
                byte[] imageData = ShareDialogActivity.bitmapToPngBytes(loadedImage, true);
                mediaMessage.d = imageData;
                com.tencent.b.b.f.i wechatRequest = new com.tencent.b.b.f.i();
                // The request string is the current time in milliseconds, so two shares in the
                // same millisecond would get the same value.
                wechatRequest.a_3 = String.valueOf(System.currentTimeMillis());
                wechatRequest.c = mediaMessage;
                wechatRequest.d = platform;
                activity.wxApi.a(wechatRequest);
                // The activity finishes right after the request is handed over, without waiting
                // for any result.
                activity.finish();
                break;
            case 2:
                com.sina.weibo.sdk.a.n weiboObject = new com.sina.weibo.sdk.a.n();
                weiboObject.c = com.sina.weibo.sdk.d.m.a();
                weiboObject.d = activity.title;
                weiboObject.e = activity.description;
                weiboObject.a(loadedImage);
                weiboObject.a = activity.link;
                weiboObject.g = activity.title;
                com.sina.weibo.sdk.a.p weiboMessage = new com.sina.weibo.sdk.a.p();
                weiboMessage.a = weiboObject;
                com.sina.weibo.sdk.a.a.e weiboRequest = new com.sina.weibo.sdk.a.a.e();
                weiboRequest.a = String.valueOf(System.currentTimeMillis());
                weiboRequest.b =
                        weiboMessage;
                activity.weiboShareApi.a(activity, weiboRequest);
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void a(String imageUri, View view, com.d.a.b.a.b failReason) {
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
