/*
 * Stores a mode number plus a title and subtitle in static fields that any screen can read or
 * change. Mode starts at 0 and both strings start empty, with no locking.
 */
package com.alnevia.ppcourier.config;

public class UiState {
    private static int mode = 0;
    private static String title = "";
    private static String subtitle = "";

    public static int getMode() {
        return mode;
    }

    public static void setMode(int mode) {
        UiState.mode = mode;
    }

    public static void setTitle(String title) {
        UiState.title = title;
    }

    public static String getTitle() {
        return title;
    }

    public static void setSubtitle(String subtitle) {
        UiState.subtitle = subtitle;
    }

    public static String getSubtitle() {
        return subtitle;
    }
}
