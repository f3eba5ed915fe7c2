package com.alnevia.ppcourier.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context so the database can be opened from anywhere; MyApplication
 * extends it.
 */
public class LitePalApplication extends Application {
    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
