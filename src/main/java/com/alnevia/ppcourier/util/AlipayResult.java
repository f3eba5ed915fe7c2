package com.alnevia.ppcourier.util;

/**
 * Reads the string com.alipay.sdk.app.PayTask.pay answers: resultStatus={..};memo={..};result={..}
 */
public class AlipayResult {
    private String resultStatus = "";
    private String memo = "";

    public AlipayResult(String rawResult) {
        // A part starts at each "key={"; its value runs to the part's last "}".
        for (String part : rawResult.split(";(?=\\w+=\\{)")) {
            String value = part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
            if (part.startsWith("resultStatus=")) {
                resultStatus = value;
            } else if (part.startsWith("memo=")) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
