package com.muzhiwan.embed.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the market SDK's crash hook: logs an uncaught exception, then hands it on to the
 * handler that was in place before.
 */
public class SDKUtils {

    public static void setUnCaughtHandler(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e("SDKUtils", "Uncaught exception in " + thread.getName(), throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
