/*
 * Builds and sends a share once the image loader has finished loading the share picture, taking
 * the title, description and url from XPublishSuccessActivity. A shaId of 2 builds a Weibo web
 * page message and sends it through weiboApi. Any other shaId builds a WeChat web page message and
 * sends it through wxApi, with type as the scene. Only onLoadingComplete acts, so a failed or
 * cancelled load sends nothing and shows no message.
 */
package com.alnevia.ppcourier.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Sends XPublishSuccessActivity's share once its picture has loaded: shaId 2 goes to Weibo, any
 * other to WeChat in scene type (0 a friend, 1 Moments).
 */
class ShareImageLoadCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final XPublishSuccessActivity activity;
    final int shaId;
    final int type;

    ShareImageLoadCallback(XPublishSuccessActivity activity, int shaId, int type) {
        this.activity = activity;
        this.shaId = shaId;
        this.type = type;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (shaId == 2) {
            com.sina.weibo.sdk.api.WebpageObject weiboObject = new com.sina.weibo.sdk.api.WebpageObject();
            // A fresh GUID identifies each media object. The loaded bitmap becomes its thumbnail,
            // and the title doubles as the default post text.
            weiboObject.identify = com.sina.weibo.sdk.utils.Utility.generateGUID();
            weiboObject.title = activity.shareTitle;
            weiboObject.description = activity.shareDescription;
            weiboObject.setThumbImage(loadedImage);
            weiboObject.actionUrl = activity.shareUrl;
            weiboObject.defaultText = activity.shareTitle;
            com.sina.weibo.sdk.api.WeiboMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMessage();
            weiboMessage.mediaObject = weiboObject;
            com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest weiboRequest = new com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest();
            // The request is tagged with the current time in milliseconds as text; the WeChat
            // branch builds its transaction the same way.
            weiboRequest.transaction = String.valueOf(System.currentTimeMillis());
            weiboRequest.message = weiboMessage;
            activity.weiboApi.sendRequest(activity, weiboRequest);
        } else {
            com.tencent.mm.sdk.modelmsg.WXWebpageObject webPageObject = new com.tencent.mm.sdk.modelmsg.WXWebpageObject();
            webPageObject.webpageUrl = activity.shareUrl;
            com.tencent.mm.sdk.modelmsg.WXMediaMessage mediaMessage = new com.tencent.mm.sdk.modelmsg.WXMediaMessage(webPageObject);
            mediaMessage.title = activity.shareTitle;
            mediaMessage.description = activity.shareDescription;
            // WeChat takes the thumbnail as bytes rather than as a Bitmap, so the loaded image is
            // first converted with bitmapToPngBytes.
            mediaMessage.thumbData = XPublishSuccessActivity.bitmapToPngBytes(loadedImage, true);
            com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req request = new com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req();
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = mediaMessage;
            // type is passed through unchanged as the WeChat scene, so the caller decides between
            // the friend and Moments values.
            request.scene = type;
            activity.wxApi.sendReq(request);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
