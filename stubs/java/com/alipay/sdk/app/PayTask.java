// Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask. There is no Alipay app or server here:
// every payment ends unpaid (resultStatus 6001, as when the user backs out). Only a test may switch it
// to paid (resultStatus 9000) with setPaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid;

    /** For tests only: whether pay() reports the payment as done. */
    static void setPaid(boolean value) {
        paid = value;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call (run it off the main thread) and answers
     * "resultStatus={...};memo={...};result={...}".
     */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={Alipay is not installed};result={}";
    }
}
