/*
 * Keeps the last known position, city and address in static fields shared across the app, along
 * with when they were last set. No setter updates the timestamp by itself, so callers must set it
 * themselves for isFresh to reflect the other values.
 */
package com.alnevia.ppcourier.config;

public class LocationState {
    private static double latitude = 0.0d;
    private static double longitude = 0.0d;
    private static String city = "";
    private static String address = "";
    private static long lastUpdateTime = 0L;

    public static void setLatitude(double latitude) {
        LocationState.latitude = latitude;
    }

    public static void setLastUpdateTime(long lastUpdateTime) {
        LocationState.lastUpdateTime = lastUpdateTime;
    }

    public static void setCity(String city) {
        LocationState.city = city;
    }

    public static boolean isFresh() {
        // lastUpdateTime is in milliseconds, like currentTimeMillis: a value set 100 s ago gives
        // 100000 < 180000 and counts as fresh, while 200 s ago, or the initial 0, counts as stale.
        if (System.currentTimeMillis() - lastUpdateTime < 180 * 1000L) {
            return true;
        }
        return false;
    }

    public static double getLatitude() {
        return latitude;
    }

    public static void setLongitude(double longitude) {
        LocationState.longitude = longitude;
    }

    public static void setAddress(String address) {
        LocationState.address = address;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static String getCity() {
        return city;
    }

    public static String getAddress() {
        return address;
    }
}
