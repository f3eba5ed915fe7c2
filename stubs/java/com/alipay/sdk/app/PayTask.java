// Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask. There is no Alipay app or server here:
// every payment ends unpaid (resultStatus 6001, as when the user backs out).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call (run it off the main thread) and answers
     * "resultStatus={...};memo={...};result={...}".
     */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={Alipay is not installed};result={}";
    }
}
