package com.alnevia.ppcourier.pay;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test side only: a shadow of the Alipay stand-in that reports the payment as done (resultStatus 9000).
 * A test takes it with @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay").
 */
@Implements(PayTask.class)
public class PaidPayTask {

    @Implementation
    protected String pay(String orderInfo) {
        return "resultStatus={9000};memo={};result={" + orderInfo + "}";
    }
}
