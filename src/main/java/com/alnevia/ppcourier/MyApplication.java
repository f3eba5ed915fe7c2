/*
 * Application subclass that keeps process-wide static state and sets up shared services when the
 * process starts. onCreate stores the application context, installs the crash handler and
 * initializes the shared ImageLoader. Because of that, getAppContext and the accessors built on it
 * return usable values only after onCreate has run. Other code shares a sequential id counter, a
 * mode letter paired with a tag, an enabled switch and a lazily loaded icon font.
 */
package com.alnevia.ppcourier;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder;
import com.alnevia.ppcourier.config.FeatureFlags;
import com.alnevia.ppcourier.crash.CrashHandler;
import com.alnevia.ppcourier.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MyApplication extends LitePalApplication {
    private static final AtomicInteger counter = new AtomicInteger();
    public static ConcurrentHashMap cacheMap = new ConcurrentHashMap();

    public static boolean networkReady = false;
    public static boolean locationReady = false;
    public static boolean pushEnabled = false;
    public static boolean soundEnabled = false;
    public static String currentTag = "";


    public static boolean active = true;

    private static String mode = "";
    private static String modeTag = "";
    private static boolean enabled;

    public static List pendingTasks = new ArrayList();

    private static Context appContext;
    private static Typeface iconTypeface;


    public static int nextId(){
        synchronized (MyApplication.class){
            // getAndIncrement returns the value before the increment, so ids run 0, 1, 2 and so
            // on; each id is also written to the debug log.
            int idValue = counter.getAndIncrement();
            LogUtils.d(""+idValue);
            return idValue;
        }
    }


    public static Context getAppContext(){
        return appContext;
    }

    public static Vibrator getVibrator(){
        return (Vibrator) getAppContext().getSystemService(VIBRATOR_SERVICE);
    }

    public static NotificationManager getNotificationManager(){
        return (NotificationManager) getAppContext().getSystemService(NOTIFICATION_SERVICE);
    }

    public static void setModeA(String tag){
        MyApplication.mode = "A";
        MyApplication.modeTag = tag;
    }

    public static void setModeB(String tag){
        MyApplication.mode = "B";
        MyApplication.modeTag = tag;
    }

    public static void clearMode(){
        MyApplication.mode = "";
        MyApplication.modeTag = "";
    }

    /**
     * False only when mode is "A" and the stored tag equals the argument: after setModeA("x"),
     * isNotModeA("x") is false while isNotModeA("y") and isNotModeB("x") are true.
     */
    public static boolean isNotModeA(String tag){
        return !(TextUtils.equals("A", MyApplication.mode) && TextUtils.equals(MyApplication.modeTag, tag));
    }

    public static boolean isNotModeB(String tag){
        return !(TextUtils.equals("B", MyApplication.mode) && TextUtils.equals(MyApplication.modeTag, tag));
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void enable(){
        MyApplication.enabled = true;
    }

    public static void disable(){
        MyApplication.enabled = false;
    }

    /**
     * Same effect as clearMode.
     */
    public static void resetModeState(){
        mode = "";
        modeTag = "";
    }

    /**
     * Loads the font from assets on the first call and returns the cached instance afterwards.
     */
    public static Typeface getIconTypeface(){
        if(iconTypeface!=null){
            return iconTypeface;
        }
        iconTypeface = Typeface.createFromAsset(getAppContext().getAssets(), "fontawesome-webfont.ttf");
        return iconTypeface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // LogUtils debug output is allowed only when the feature flag is set.
        LogUtils.allowD = FeatureFlags.enabled;
        appContext = getApplicationContext();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // Three loader threads, a 2 MB frequency-limited memory cache, and a disk cache capped at
        // 50 MB and 100 files named by MD5 hash.
        ImageLoaderConfiguration config = new Builder(this)
                .threadPoolSize(3)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .build();
        // Adapters that call displayImage depend on this initialization having happened first.
        ImageLoader.getInstance().init(config);
    }
}
