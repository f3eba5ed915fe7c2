/*
 * Shows a long toast from a background thread.
 */
package com.alnevia.ppcourier.crash;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

class ToastRunnable implements Runnable {

    final CrashHandler crashHandler;
    final Context context;
    final String message;

    ToastRunnable(CrashHandler crashHandler, Context context, String message) {
        this.crashHandler = crashHandler;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // Toast needs a looper on the calling thread, so one is prepared here; Looper.loop then
        // keeps this thread alive to process the toast and does not return.
        Looper.prepare();
        Toast.makeText(context, message, Toast.LENGTH_LONG)
                .show();
        Looper.loop();
    }
}
