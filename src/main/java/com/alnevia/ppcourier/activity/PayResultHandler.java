/*
 * Turns the payment result posted as message 1 into screen changes. AlipayResult parses the raw
 * string, and any non-empty memo is shown in a toast. A result status of "9000" opens
 * PayResultActivity and finishes the pay screen.
 */
package com.alnevia.ppcourier.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alnevia.ppcourier.util.AlipayResult;

class PayResultHandler extends Handler {
    Context context;
    final PayActivity activity;

    public PayResultHandler(PayActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void handleMessage(
            Message msg) {
        switch (msg.what) {
            case 1:
                AlipayResult result = new AlipayResult((String) msg.obj);
                if (!TextUtils.isEmpty(result.getMemo())) Toast.makeText(context, result.getMemo(),
                        Toast.LENGTH_SHORT).show();
                // Any other status leaves the user on the pay screen. The order id and request id
                // both come from static fields of PayActivity, so lastApplyId must already hold
                // this order's id.
                if (result.getResultStatus().equals("9000")) {
                    Intent intent = new Intent(context, PayResultActivity.class);
                    intent.putExtra("orderid", PayActivity.lastApplyId);
                    intent.putExtra("id", PayActivity.requestId);
                    context.startActivity(intent);
                    activity.finish();
                }
                break;
        }
    }
}
