package com.alnevia.ppcourier.activity;

class WeiboRequestListener implements com.sina.weibo.sdk.net.i {

    final QQOAuthActivity activity;

    WeiboRequestListener(QQOAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * The response is logged and shown as is. Failures are only logged and leave infoResultView
     * unchanged.
     */
    @Override
    public void a(String s) {
        com.b.a.e.c.a(s);
        activity.infoResultView.setText(s);
    }

    @Override
    public void a(com.sina.weibo.sdk.c.c exception) {
        com.b.a.e.c.a(exception.getMessage());
    }
}
