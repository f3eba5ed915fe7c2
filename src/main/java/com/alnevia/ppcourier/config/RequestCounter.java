/*
 * Counts requests made in one burst: recordRequest starts the count over when more than 180
 * seconds have passed since the previous request. Every method locks the class.
 */
package com.alnevia.ppcourier.config;

public class RequestCounter {
    private static int requestCount = 0;
    private static long lastRequestTime = 0;
    private static String tag = "";

    synchronized public static void recordRequest() {
        // If the previous request was 200 s ago, the count goes to 0 and then 1; if it was 60 s
        // ago, the count just goes up by one.
        if (System.currentTimeMillis() - lastRequestTime > 180 * 1000L) {
            // reset to zero
            requestCount = 0;
        }

        requestCount++;
        lastRequestTime = System.currentTimeMillis();
    }

    synchronized public static void setTag(String tag) {
        RequestCounter.tag = tag;
    }

    synchronized public static int getRequestCount() {
        return requestCount;
    }

    synchronized public static void resetRequestCount() {
        requestCount = 0;
    }

    synchronized public static String getTag() {
        return tag;
    }
}
