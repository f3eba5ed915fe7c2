/*
 * Performs one Alipay payment as a Runnable: PayTask.pay blocks until the payment flow ends, and
 * its raw result string is then posted to the activity's handler as message 1, the case
 * PayResultHandler acts on.
 */
package com.alnevia.ppcourier.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable{

    final PayActivity activity;
    final String payInfo;

    AlipayTask(PayActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
        com.lidroid.xutils.util.LogUtils.d(result);
    }
}
