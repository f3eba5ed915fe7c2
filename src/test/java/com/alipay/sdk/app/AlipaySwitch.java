package com.alipay.sdk.app;

/** Test side only: sets the answer of the Alipay stand-in (PayTask.setPaid is package-private). */
public class AlipaySwitch {
    public static void setPaid(boolean paid) {
        PayTask.setPaid(paid);
    }
}
