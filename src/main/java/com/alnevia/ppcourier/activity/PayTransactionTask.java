package com.alnevia.ppcourier.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs the Alipay payment for the order's pay string and hands the result to
 * SupplyPayActivity.handler (what = 1).
 */
class PayTransactionTask implements Runnable {

    final SupplyPayActivity activity;
    final String payInfo;

    PayTransactionTask(SupplyPayActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        String result = new PayTask(activity).pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
        com.lidroid.xutils.util.LogUtils.d(result);
    }
}
