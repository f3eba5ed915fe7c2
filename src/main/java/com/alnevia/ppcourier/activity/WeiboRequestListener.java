/*
 * Receives the raw text reply of a Weibo API request for QQOAuthActivity, logs it and shows it
 * unchanged in infoResultView; exceptions are only logged.
 */
package com.alnevia.ppcourier.activity;

class WeiboRequestListener implements com.sina.weibo.sdk.net.RequestListener {

    final QQOAuthActivity activity;

    WeiboRequestListener(QQOAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String s) {
        com.lidroid.xutils.util.LogUtils.d(s);
        activity.infoResultView.setText(s);
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException exception) {
        com.lidroid.xutils.util.LogUtils.d(exception.getMessage());
    }
}
