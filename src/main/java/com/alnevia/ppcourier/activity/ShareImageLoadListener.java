/*
 * Builds and sends a share message once the share thumbnail bitmap is ready. Types 0 and 1 wrap
 * the activity's link, title and description in a WeChat webpage message with a PNG thumbnail and
 * send it to the scene given by platform. Type 2 builds a Weibo webpage object with the bitmap as
 * its thumbnail and sends it through the activity's Weibo share API. After either send the
 * activity is finished.
 */
package com.alnevia.ppcourier.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Sends the share once its image has loaded. If loading fails or is cancelled, nothing is sent and
 * the activity finishes.
 */
class ShareImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final ShareDialogActivity activity;
    /**
     * Picks the SDK: 0 or 1 for WeChat, 2 for Weibo; any other value sends nothing and leaves the
     * activity open.
     */
    final int type;
    /**
     * Used as the WeChat scene as it is, so it only matters for types 0 and 1.
     */
    final int platform;

    ShareImageLoadListener(ShareDialogActivity activity, int type, int platform) {
        this.activity = activity;
        this.type = type;
        this.platform = platform;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        switch (type) {
            case 0:
            case 1:
                com.tencent.mm.sdk.modelmsg.WXWebpageObject webPageObject = new com.tencent.mm.sdk.modelmsg.WXWebpageObject();
                webPageObject.webpageUrl = activity.link;
                com.tencent.mm.sdk.modelmsg.WXMediaMessage mediaMessage = new com.tencent.mm.sdk.modelmsg.WXMediaMessage(webPageObject);
                mediaMessage.title = activity.title;
                mediaMessage.description = activity.description;
                byte[] imageData = ShareDialogActivity.bitmapToPngBytes(loadedImage, true);
                mediaMessage.thumbData = imageData;
                com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req wechatRequest = new com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req();
                // The transaction string is the current time in milliseconds, so each request gets
                // a different id unless two are sent in the same millisecond.
                wechatRequest.transaction = String.valueOf(System.currentTimeMillis());
                wechatRequest.message = mediaMessage;
                wechatRequest.scene = platform;
                activity.wxApi.sendReq(wechatRequest);
                activity.finish();
                break;
            case 2:
                com.sina.weibo.sdk.api.WebpageObject weiboObject = new com.sina.weibo.sdk.api.WebpageObject();
                // Each Weibo object gets its identify value from the SDK's GUID helper, and the
                // title is also used as the default post text.
                weiboObject.identify = com.sina.weibo.sdk.utils.Utility.generateGUID();
                weiboObject.title = activity.title;
                weiboObject.description = activity.description;
                weiboObject.setThumbImage(loadedImage);
                weiboObject.actionUrl = activity.link;
                weiboObject.defaultText = activity.title;
                com.sina.weibo.sdk.api.WeiboMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMessage();
                weiboMessage.mediaObject = weiboObject;
                com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest weiboRequest = new com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest();
                weiboRequest.transaction = String.valueOf(System.currentTimeMillis());
                weiboRequest.message =
                        weiboMessage;
                // sendRequest gets the activity as its context, and the activity finishes right
                // after the request is handed over.
                activity.weiboShareApi.sendRequest(activity, weiboRequest);
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        activity.finish();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.finish();
    }
}
