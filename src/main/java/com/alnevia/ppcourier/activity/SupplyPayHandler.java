package com.alnevia.ppcourier.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alnevia.ppcourier.util.AlipayResult;

/**
 * Receives the Alipay result posted by PayTransactionTask. A paid result ("9000") has the server
 * check the order; any other result leaves the order unpaid and opens it, where it can be paid
 * again or cancelled.
 */
class SupplyPayHandler extends Handler {
    Context context;
    final SupplyPayActivity activity;

    SupplyPayHandler(SupplyPayActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AlipayResult result = new AlipayResult((String) msg.obj);
                if (!TextUtils.isEmpty(result.getMemo())) Toast.makeText(context, result.getMemo(),
                        Toast.LENGTH_SHORT).show();
                if (result.getResultStatus().equals("9000")) {
                    activity.checkOrder();
                } else {
                    if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
                    Intent intent = new Intent(context, SupplyApplyResultActivity.class);
                    intent.putExtra("id", activity.orderId);
                    context.startActivity(intent);
                    activity.finish();
                }
                break;
        }
    }
}
