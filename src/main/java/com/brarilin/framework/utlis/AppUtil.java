/*
 * Lazily makes one Handler on the main looper and returns that same instance to every caller, from
 * any thread.
 */
package com.brarilin.framework.utlis;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared handler of the main thread.
 */
public class AppUtil {
    private static Handler sMainHandler;

    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
