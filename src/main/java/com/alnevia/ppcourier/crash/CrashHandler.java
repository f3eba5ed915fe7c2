/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it writes device
 * details and the stack trace to a log file, posts that file with the session token, and shows a
 * toast. It then waits two seconds and ends the app through AppManager. init must run first, since
 * uncaughtException reads the stored context. saveCrashLog builds its text from collectDeviceInfo
 * and stackTraceToString and returns the file path, or null when external storage is not mounted,
 * which skips the upload.
 */
package com.alnevia.ppcourier.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String storageDir = Environment.getExternalStorageDirectory().toString();

    /**
     * Set by init and null until then.
     */
    private Context context;

    private static CrashHandler instance = new CrashHandler();

    private CrashHandler() {}

    public static CrashHandler getInstance() {
        return instance;
    }

    private String formatTime(long timestamp) {
        // Changes the default time zone for the whole JVM, not only for this formatter, so later
        // date code in the process also uses Asia/Shanghai.
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone localTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(localTimeZone);
        // The pattern has no colons or spaces, so the stamp can sit inside a file name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return formatter.format(new Date(timestamp));
    }

    private String saveCrashLog(Context context, Throwable e) {
        StringBuffer buffer = new StringBuffer();
        HashMap deviceInfo = collectDeviceInfo(context);
        Iterator iterator = deviceInfo.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            // HashMap iteration order is unspecified, so the key = value lines may come in any
            // order ahead of the stack trace.
            Map.Entry info = (Map.Entry) iterator.next();
            String key = (String) info.getKey();
            String value = (String) info.getValue();
            buffer.append(key)
                    .append(" = ")
                    .append(value)
                    .append("\n");
        }
        buffer.append(stackTraceToString(e));

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String cachePath;
            // Uses the internal cache when the external cache directory is unavailable, even
            // though the mounted check passed.
            if (context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir()
                        .getPath();
            }
            File logDirectory = new File(cachePath + File.separator + "crash");
            if (!logDirectory.exists()) {
                // mkdir creates only the last level, the crash folder, under the cache directory.
                logDirectory.mkdir();
            }
            String logPath = null;
            try {
                // The name joins the version, a random UUID and the formatted time in brackets, so
                // two crashes in the same second still get separate files.
                logPath = logDirectory.toString() + File.separator + CommonUtils.getVersionName(context) + "-" + UUID.randomUUID() + "(" + formatTime(System.currentTimeMillis()) + ").log";
                FileOutputStream fos = new FileOutputStream(logPath);
                try {
                    fos.write(buffer.toString()
                            .getBytes());
                    fos.flush();
                } finally {
                    // Closed in finally so the stream is released even when write or flush throws.
                    fos.close();
                }
            } catch (Exception ex) {
                Log.d("LOG_UPLOAD", ex.getMessage());
            }
            return logPath;
        }
        return null;
    }

    private String stackTraceToString(Throwable e) {
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        e.printStackTrace(printWriter);
        printWriter.close();
        // The trace is also written to logcat under the tag Activity before it is returned.
        Log.e("Activity", info.toString());
        return info.toString();
    }

    private void showToast(final Context context, final String toastMessage) {
        // Runs on a fresh thread, and ToastRunnable prepares that thread's own looper.
        new Thread(new ToastRunnable(this, context, toastMessage)).start();
    }

    private HashMap collectDeviceInfo(Context context) {
        HashMap hashMap = new HashMap();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        hashMap.put("versionName", packageInfo.versionName);
        hashMap.put("versionCode", "" + packageInfo.versionCode);
        hashMap.put("MODEL", "" + Build.MODEL);
        hashMap.put("SDK_INT", "" + Build.VERSION.SDK_INT);
        hashMap.put("PRODUCT", "" + Build.PRODUCT);

        return hashMap;
    }

    public void init(Context context) {
        this.context = context;
        // Replaces any previous default handler, which is not kept or called.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String logPath = saveCrashLog(context, ex);

        // no log file is written when external storage is unavailable
        if (logPath != null) {
            HttpUtils httpClient = new HttpUtils(System.getProperty("http.agent"));
            RequestParams params = new RequestParams();
            params.addBodyParameter("token", UserSession.getToken());
            params.addBodyParameter("app_log", new File(logPath));
            // The token and the log file go as body parameters of a POST; xUtils send returns at
            // once and reports the outcome to LogUploadCallback.
            httpClient.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, UserSession.getHttpUrlPrefix() + "?r=appaccess/uploadlog", params, new LogUploadCallback(this));
        }

        Context context = this.context;
        showToast(context, context.getResources()
                .getString(R.string.uncaught_exception_toast));
        try {
            // Keeps the toast on screen for two seconds before finishAll calls System.exit.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        AppManager.getInstance()
                .finishAll();
    }
}
